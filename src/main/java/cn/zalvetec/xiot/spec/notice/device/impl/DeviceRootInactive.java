/*
 * Device notice tagged ROOT_INACTIVE that names only the root did. Unlike the active notice, it
 * carries no children.
 */
package cn.zalvetec.xiot.spec.notice.device.impl;

import cn.zalvetec.xiot.spec.notice.device.DeviceNotice;
import cn.zalvetec.xiot.spec.notice.device.DeviceNoticeType;

public class DeviceRootInactive extends DeviceNotice {

    private final String did;

    public DeviceRootInactive(String did) {
        // Stamps the current millisecond time before handing off to the timed constructor.
        this(System.currentTimeMillis(), did);
    }

    public DeviceRootInactive(Long time, String did) {
        super(time);
        this.did = did;
    }

    public String did() {
        return this.did;
    }

    @Override
    public String subType() {
        return DeviceNoticeType.ROOT_INACTIVE.toString();
    }
}
