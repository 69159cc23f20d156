/*
 * Owner notice tagged DEVICE_SUMMARY_CHANGED that pairs a did with a Summary. Both fields are
 * final, so a different Summary needs a new notice.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.summary.Summary;

public class OwnerDeviceSummaryChanged extends OwnerNotice {
    private final String did;
    private final Summary summary;

    public OwnerDeviceSummaryChanged(String appId, String ownerId, String userId, String did, Summary summary) {
        // OwnerNotice stamps the current time here. The overload below keeps a caller-supplied
        // time.
        super(appId, ownerId, userId);
        this.did = did;
        this.summary = summary;
    }

    public OwnerDeviceSummaryChanged(Long time, String appId, String ownerId, String userId, String did, Summary summary) {
        super(time, appId, ownerId, userId);
        this.did = did;
        this.summary = summary;
    }

    public String did() {
        return this.did;
    }

    public Summary summary() {
        return this.summary;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.DEVICE_SUMMARY_CHANGED.toString();
    }
}
