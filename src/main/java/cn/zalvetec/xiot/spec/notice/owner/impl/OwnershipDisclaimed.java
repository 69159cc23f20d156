/*
 * Owner notice tagged OWNERSHIP_DISCLAIMED that names a did. The class is marked deprecated, and
 * the value is fixed at construction.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;

@Deprecated
public class OwnershipDisclaimed extends OwnerNotice {

    private final String did;

    public OwnershipDisclaimed(String appId, String ownerId, String userId, String did) {
        // OwnerNotice stamps the current millisecond time. The timed overload keeps a given one.
        super(appId, ownerId, userId);
        this.did = did;
    }

    public OwnershipDisclaimed(Long time, String appId, String ownerId, String userId, String did) {
        super(time, appId, ownerId, userId);
        this.did = did;
    }

    public String did() {
        return this.did;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.OWNERSHIP_DISCLAIMED.toString();
    }
}
