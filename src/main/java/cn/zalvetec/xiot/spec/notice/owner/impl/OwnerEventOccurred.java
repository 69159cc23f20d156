/*
 * Owner notice tagged DEVICE_EVENT_OCCURRED that wraps one EventOperation, the same operation type
 * the device-side event notice carries.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.operation.EventOperation;

public class OwnerEventOccurred extends OwnerNotice {
    private final EventOperation event;

    public OwnerEventOccurred(String appId, String ownerId, String userId, EventOperation event) {
        // OwnerNotice fills the time from the current clock. The other constructor takes it
        // explicitly.
        super(appId, ownerId, userId);
        this.event = event;
    }

    public OwnerEventOccurred(Long time, String appId, String ownerId, String userId, EventOperation event) {
        super(time, appId, ownerId, userId);
        this.event = event;
    }

    public EventOperation event() {
        return this.event;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.DEVICE_EVENT_OCCURRED.toString();
    }
}
