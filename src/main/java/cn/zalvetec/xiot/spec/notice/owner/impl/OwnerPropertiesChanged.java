/*
 * Owner notice tagged DEVICE_PROPERTIES_CHANGED that carries a batch of PropertyOperation values
 * together with the app, owner and user ids.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;

import java.util.List;

public class OwnerPropertiesChanged extends OwnerNotice {
    /**
     * Only the reference is final. The list is stored as passed, without a copy, so properties()
     * returns that same list.
     */
    private final List<PropertyOperation> properties;


    public OwnerPropertiesChanged(String appId, String ownerId, String userId, List<PropertyOperation> properties) {
        super(appId, ownerId, userId);
        this.properties = properties;
    }

    public OwnerPropertiesChanged(Long time, String appId, String ownerId, String userId, List<PropertyOperation> properties) {
        super(time, appId, ownerId, userId);
        this.properties = properties;
    }


    public List<PropertyOperation> properties() {
        return this.properties;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.DEVICE_PROPERTIES_CHANGED.toString();
    }

}
