/*
 * Owner notice tagged OWNERSHIP_TAKEN that names a did. The class is marked deprecated.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;

@Deprecated
public class OwnershipTaken extends OwnerNotice {

    private final String did;

    public OwnershipTaken(String appId, String ownerId, String userId, String did) {
        // OwnerNotice stamps the current millisecond time. The timed overload keeps a given one.
        super(appId, ownerId, userId);
        this.did = did;
    }

    public OwnershipTaken(Long time, String appId, String ownerId, String userId, String did) {
        super(time, appId, ownerId, userId);
        this.did = did;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.OWNERSHIP_TAKEN.toString();
    }

    public String did() {
        return did;
    }
}
