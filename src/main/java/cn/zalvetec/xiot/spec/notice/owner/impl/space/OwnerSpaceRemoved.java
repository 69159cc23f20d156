/*
 * Notice that an owner's space was removed, carrying only the space's id string rather than a
 * Space. The constructors forward the common fields to OwnerNotice, and subType gives
 * SPACE_REMOVED.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl.space;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;

public class OwnerSpaceRemoved extends OwnerNotice {
    private final String spaceId;

    /**
     * The single-argument form leaves user id, oid, eid and timestamp to OwnerNotice's no-argument
     * constructor.
     */
    public OwnerSpaceRemoved(String spaceId) {        this.spaceId = spaceId;
    }

    public OwnerSpaceRemoved(String userId, String oid, String eid, String spaceId) {
        super(userId, oid, eid);
        this.spaceId = spaceId;
    }

    public OwnerSpaceRemoved(Long ts, String userId, String oid, String eid, String spaceId) {
        super(ts, userId, oid, eid);
        this.spaceId = spaceId;
    }

    public String spaceId() {
        return spaceId;
    }

    @Override

    public String subType() {
        return OwnerNoticeType.SPACE_REMOVED.toString();
    }
}
