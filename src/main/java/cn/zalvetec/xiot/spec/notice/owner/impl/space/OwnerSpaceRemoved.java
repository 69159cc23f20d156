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
     * The single-argument form leaves app id, owner id, user id and timestamp to OwnerNotice's
     * no-argument constructor.
     */
    public OwnerSpaceRemoved(String spaceId) {        this.spaceId = spaceId;
    }

    public OwnerSpaceRemoved(String appId, String ownerId, String userId, String spaceId) {
        super(appId, ownerId, userId);
        this.spaceId = spaceId;
    }

    public OwnerSpaceRemoved(Long time, String appId, String ownerId, String userId, String spaceId) {
        super(time, appId, ownerId, userId);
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
