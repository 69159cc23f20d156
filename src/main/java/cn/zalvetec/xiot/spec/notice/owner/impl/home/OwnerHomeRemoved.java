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
     * The single-argument form relies on OwnerNotice's no-argument constructor for app id, owner
     * id, user id and timestamp.
     */
    public OwnerHomeRemoved(String homeId) {        this.homeId = homeId;
    }

    public OwnerHomeRemoved(String appId, String ownerId, String userId, String homeId) {
        super(appId, ownerId, userId);
        this.homeId = homeId;
    }

    public OwnerHomeRemoved(Long time, String appId, String ownerId, String userId, String homeId) {
        super(time, appId, ownerId, userId);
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
