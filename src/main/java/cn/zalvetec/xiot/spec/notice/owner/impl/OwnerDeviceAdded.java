/*
 * Owner notice tagged DEVICE_ADDED that records a did together with its Summary and Somewhere, all
 * fixed at construction. The two constructors differ only in whether the caller supplies the time
 * or OwnerNotice takes the current millisecond clock.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.summary.Summary;
import cn.zalvetec.xiot.spec.where.Somewhere;

public class OwnerDeviceAdded extends OwnerNotice {
    private final String did;
    private final Summary summary;
    private final Somewhere somewhere;

    public OwnerDeviceAdded(String appId, String ownerId, String userId, String did, Summary summary, Somewhere somewhere) {
        // Hands the three owner ids to OwnerNotice, which also stamps the current time.
        super(appId, ownerId, userId);
        this.did = did;
        this.summary = summary;
        this.somewhere = somewhere;
    }

    public OwnerDeviceAdded(Long time, String appId, String ownerId, String userId, String did, Summary summary, Somewhere somewhere) {
        super(time, appId, ownerId, userId);
        this.did = did;
        this.summary = summary;
        this.somewhere = somewhere;
    }

    public String did() {
        return this.did;
    }

    public Summary summary() {
        return this.summary;
    }

    public Somewhere somewhere() {
        return this.somewhere;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.DEVICE_ADDED.toString();
    }
}
