/*
 * Device notice tagged PROPERTY_CHANGED that holds exactly one PropertyOperation, fixed at
 * construction.
 */
package cn.zalvetec.xiot.spec.notice.device.impl;

import cn.zalvetec.xiot.spec.notice.device.DeviceNotice;
import cn.zalvetec.xiot.spec.notice.device.DeviceNoticeType;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;

public class DevicePropertyChanged extends DeviceNotice {
    private final PropertyOperation property;


    public DevicePropertyChanged(PropertyOperation operation) {
        // Defaults the notice time to the current millisecond clock, then hands off to the timed
        // constructor.
        this(System.currentTimeMillis(), operation);
    }

    public DevicePropertyChanged(Long time, PropertyOperation property) {
        super(time);
        this.property = property;
    }

    public PropertyOperation property() {
        return this.property;
    }

    @Override
    public String subType() {
        return DeviceNoticeType.PROPERTY_CHANGED.toString();
    }
}
