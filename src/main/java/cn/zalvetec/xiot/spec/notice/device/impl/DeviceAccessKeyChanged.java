/*
 * Device notice tagged with the ACCESSKEY_CHANGED sub-type that carries a did and a key. Both
 * values are final and set once at construction.
 */
package cn.zalvetec.xiot.spec.notice.device.impl;

import cn.zalvetec.xiot.spec.notice.device.DeviceNotice;
import cn.zalvetec.xiot.spec.notice.device.DeviceNoticeType;

public class DeviceAccessKeyChanged extends DeviceNotice {
    private final String did;
    private final String key;


    public DeviceAccessKeyChanged(String did, String key) {
        // Stamps the notice with the current wall-clock time in milliseconds, then hands off to
        // the timed constructor.
        this(System.currentTimeMillis(), did, key);
    }

    public DeviceAccessKeyChanged(Long time, String did, String key) {
        super(time);
        this.did = did;
        this.key = key;
    }

    public String did() {
        return this.did;
    }

    public String key() {
        return this.key;
    }

    @Override
    public String subType() {
        return DeviceNoticeType.ACCESSKEY_CHANGED.toString();
    }
}
