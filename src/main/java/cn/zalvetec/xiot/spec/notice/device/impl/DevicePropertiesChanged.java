/*
 * Device notice tagged PROPERTIES_CHANGED that carries a batch of PropertyOperation values. The
 * single-property notice holds one operation instead.
 */
package cn.zalvetec.xiot.spec.notice.device.impl;

import cn.zalvetec.xiot.spec.notice.device.DeviceNotice;
import cn.zalvetec.xiot.spec.notice.device.DeviceNoticeType;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;

import java.util.List;

public class DevicePropertiesChanged extends DeviceNotice {
    /**
     * Only the reference is final. The list is kept exactly as passed in, so later changes the
     * caller makes to it show through properties().
     */
    private final List<PropertyOperation> properties;


    public DevicePropertiesChanged(List<PropertyOperation> properties) {
        this(System.currentTimeMillis(), properties);
    }

    public DevicePropertiesChanged(Long time, List<PropertyOperation> properties) {
        super(time);
        this.properties = properties;
    }


    public List<PropertyOperation> properties() {
        return this.properties;
    }

    @Override
    public String subType() {
        return DeviceNoticeType.PROPERTIES_CHANGED.toString();
    }
}
