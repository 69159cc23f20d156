/*
 * Notice that one of an owner's spaces changed, carrying that space as a Space object. The
 * constructors pass app id, owner id, user id and an optional timestamp to OwnerNotice, and
 * subType reports SPACE_CHANGED.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl.space;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.space.Space;

public class OwnerSpaceChanged extends OwnerNotice {
    private final Space space;

    public OwnerSpaceChanged(Space space) {

        this.space = space;
    }

    public OwnerSpaceChanged(String appId, String ownerId, String userId, Space space) {
        super(appId, ownerId, userId);
        this.space = space;
    }

    public OwnerSpaceChanged(Long time, String appId, String ownerId, String userId, Space space) {
        super(time, appId, ownerId, userId);
        this.space = space;
    }

    public Space space() {
        return space;
    }

    @Override
    public String subType() {
        // This string, not the class, is what separates this notice from the other owner notices
        // once it is sent as data.
        return OwnerNoticeType.SPACE_CHANGED.toString();
    }
}
