/*
 * Notice that a home was added for an owner, carrying the added home as a Space. The constructors
 * pass app id, owner id, user id and an optional timestamp up to OwnerNotice, and subType names
 * this kind of notice.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl.home;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.space.Space;

public class OwnerHomeAdded extends OwnerNotice {
    private final Space home;

    /**
     * Leaves the inherited fields to whatever OwnerNotice's no-argument constructor sets.
     */
    public OwnerHomeAdded(Space home) {

        this.home = home;
    }

    public OwnerHomeAdded(String appId, String ownerId, String userId, Space home) {
        super(appId, ownerId, userId);
        this.home = home;
    }

    public OwnerHomeAdded(Long time, String appId, String ownerId, String userId, Space home) {
        super(time, appId, ownerId, userId);
        this.home = home;
    }

    public Space home() {
        return home;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.HOME_ADDED.toString();
    }
}
