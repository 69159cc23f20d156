/*
 * Owner notice tagged DEVICE_SOMEWHERE_CHANGED that pairs a did with a Somewhere value. Both
 * fields are final, so a different Somewhere needs a new notice.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.where.Somewhere;

public class OwnerDeviceSomewhereChanged extends OwnerNotice {
    private final String did;
    private final Somewhere somewhere;

    public OwnerDeviceSomewhereChanged(String appId, String ownerId, String userId, String did, Somewhere somewhere) {
        // The time comes from OwnerNotice's current-clock constructor. The overload below passes
        // an explicit time instead.
        super(appId, ownerId, userId);
        this.did = did;
        this.somewhere = somewhere;
    }

    public OwnerDeviceSomewhereChanged(Long time, String appId, String ownerId, String userId, String did, Somewhere somewhere) {
        super(time, appId, ownerId, userId);
        this.did = did;
        this.somewhere = somewhere;
    }

    public String did() {
        return this.did;
    }

    public Somewhere somewhere() {
        return this.somewhere;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.DEVICE_SOMEWHERE_CHANGED.toString();
    }
}
