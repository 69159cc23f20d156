/*
 * Notice that an owner's home changed, carrying the home as a Space. The constructors forward
 * app id, owner id, user id and an optional timestamp to OwnerNotice, and subType reports the
 * HOME_CHANGED kind.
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

    public OwnerHomeChanged(String appId, String ownerId, String userId, Space home) {
        super(appId, ownerId, userId);
        this.home = home;
    }

    public OwnerHomeChanged(Long time, String appId, String ownerId, String userId, Space home) {
        super(time, appId, ownerId, userId);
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
