/*
 * Wraps a single EventOperation as a device notice with the EVENT_OCCURRED sub-type. The operation
 * is stored as given and cannot be replaced.
 */
package cn.zalvetec.xiot.spec.notice.device.impl;

import cn.zalvetec.xiot.spec.notice.device.DeviceNotice;
import cn.zalvetec.xiot.spec.notice.device.DeviceNoticeType;
import cn.zalvetec.xiot.spec.operation.EventOperation;

public class DeviceEventOccurred extends DeviceNotice {
    private final EventOperation event;

    public DeviceEventOccurred(EventOperation operation) {
        // Uses the current millisecond clock as the notice time.
        this(System.currentTimeMillis(), operation);
    }

    public DeviceEventOccurred(Long time, EventOperation event) {
        super(time);
        this.event = event;
    }

    public EventOperation event() {
        return this.event;
    }

    @Override
    public String subType() {
        return DeviceNoticeType.EVENT_OCCURRED.toString();
    }
}
