/*
 * Notice that an owner's home changed, carrying the home as a Space. The constructors forward user
 * id, oid, eid and an optional timestamp to OwnerNotice, and subType reports the HOME_CHANGED
 * kind.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl.home;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.space.Space;

public class OwnerHomeChanged extends OwnerNotice {
    private final Space home;

    public OwnerHomeChanged(Space home) {

        this.home = home;
    }

    public OwnerHomeChanged(String userId, String oid, String eid, Space home) {
        super(userId, oid, eid);
        this.home = home;
    }

    public OwnerHomeChanged(Long ts, String userId, String oid, String eid, Space home) {
        super(ts, userId, oid, eid);
        this.home = home;
    }

    public Space home() {
        return home;
    }

    @Override
    public String subType() {
        // Receivers tell this notice apart from the other owner notices by this string, not by the
        // class.
        return OwnerNoticeType.HOME_CHANGED.toString();
    }
}
