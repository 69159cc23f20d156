/*
 * Owner notice tagged DEVICE_REMOVED that names only the removed did, beside the app, owner and
 * user ids held by OwnerNotice.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;

public class OwnerDeviceRemoved extends OwnerNotice {

    private final String did;

    public OwnerDeviceRemoved(String appId, String ownerId, String userId, String did) {
        super(appId, ownerId, userId);
        this.did = did;
    }

    /**
     * Use this form to keep a given time instead of the current clock.
     */
    public OwnerDeviceRemoved(Long time, String appId, String ownerId, String userId, String did) {
        super(time, appId, ownerId, userId);
        this.did = did;
    }

    public String did() {
        return this.did;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.DEVICE_REMOVED.toString();
    }
}
