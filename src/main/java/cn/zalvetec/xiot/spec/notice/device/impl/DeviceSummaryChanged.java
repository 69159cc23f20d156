/*
 * Device notice tagged SUMMARY_CHANGED that names a did and can carry a Summary, attached after
 * construction.
 */
package cn.zalvetec.xiot.spec.notice.device.impl;

import cn.zalvetec.xiot.spec.notice.device.DeviceNotice;
import cn.zalvetec.xiot.spec.notice.device.DeviceNoticeType;
import cn.zalvetec.xiot.spec.summary.Summary;

public class DeviceSummaryChanged extends DeviceNotice {
    private final String did;
    /**
     * Neither constructor sets this field, so summary() returns null until summary(Summary) is
     * called. That setter returns this for chaining.
     */
    private Summary summary;

    public DeviceSummaryChanged(String did) {
        this(System.currentTimeMillis(), did);
    }

    public DeviceSummaryChanged(Long time, String did) {
        super(time);
        this.did = did;
    }

    public String did() {
        return this.did;
    }

    public Summary summary() {
        return summary;
    }

    public DeviceSummaryChanged summary(Summary summary) {
        this.summary = summary;
        return this;
    }

    @Override
    public String subType() {
        return DeviceNoticeType.SUMMARY_CHANGED.toString();
    }
}
