/*
 * Fixes the main type of every device notice to "device". The sub type and the timestamp are left
 * to subclasses.
 */
package cn.zalvetec.xiot.spec.notice.device;

import cn.zalvetec.xiot.spec.notice.Notice;

public abstract class DeviceNotice extends Notice {

    public DeviceNotice(final Long timestamp) {
        super(timestamp);
    }

    @Override
    public String mainType() {
        return "device";
    }
}
