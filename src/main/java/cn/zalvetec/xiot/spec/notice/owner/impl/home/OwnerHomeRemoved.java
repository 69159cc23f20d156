/*
 * Notice that an owner's home was removed. Unlike the added and changed notices, it carries only
 * the home's id string rather than a Space. The constructors forward the common fields to
 * OwnerNotice, and subType gives HOME_REMOVED.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl.home;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;

public class OwnerHomeRemoved extends OwnerNotice {
    private final String homeId;

    /**
     * The single-argument form relies on OwnerNotice's no-argument constructor for user id, oid,
     * eid and timestamp.
     */
    public OwnerHomeRemoved(String homeId) {        this.homeId = homeId;
    }

    public OwnerHomeRemoved(String userId, String oid, String eid, String homeId) {
        super(userId, oid, eid);
        this.homeId = homeId;
    }

    public OwnerHomeRemoved(Long ts, String userId, String oid, String eid, String homeId) {
        super(ts, userId, oid, eid);
        this.homeId = homeId;
    }

    public String homeId() {
        return homeId;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.HOME_REMOVED.toString();
    }
}
