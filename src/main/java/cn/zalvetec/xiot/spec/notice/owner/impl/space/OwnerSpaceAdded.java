/*
 * Notice that a space was added for an owner, carrying the added space as a Space object. The
 * constructors hand app id, owner id, user id and an optional timestamp to OwnerNotice, and
 * subType tags it as SPACE_ADDED.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl.space;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.space.Space;

public class OwnerSpaceAdded extends OwnerNotice {
    private final Space space;

    /**
     * Leaves the inherited fields to OwnerNotice's no-argument constructor.
     */
    public OwnerSpaceAdded(Space space) {

        this.space = space;
    }

    public OwnerSpaceAdded(String appId, String ownerId, String userId, Space space) {
        super(appId, ownerId, userId);
        this.space = space;
    }

    public OwnerSpaceAdded(Long time, String appId, String ownerId, String userId, Space space) {
        super(time, appId, ownerId, userId);
        this.space = space;
    }

    public Space space() {
        return space;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.SPACE_ADDED.toString();
    }
}
