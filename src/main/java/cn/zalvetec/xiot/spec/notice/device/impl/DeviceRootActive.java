/*
 * Device notice tagged ROOT_ACTIVE that names a root by did. It can carry Device children,
 * attached after construction through a chained setter.
 */
package cn.zalvetec.xiot.spec.notice.device.impl;

import cn.zalvetec.xiot.spec.device.Device;
import cn.zalvetec.xiot.spec.notice.device.DeviceNotice;
import cn.zalvetec.xiot.spec.notice.device.DeviceNoticeType;

import java.util.ArrayList;
import java.util.List;

public class DeviceRootActive extends DeviceNotice {
    private final String did;
    /**
     * Defaults to an empty list, so a caller that never calls children(List) still gets a
     * non-null, empty list.
     */
    private List<Device> children = new ArrayList<Device>();


    public DeviceRootActive(Long time, String did) {
        super(time);
        this.did = did;
    }

    public DeviceRootActive(String did) {
        this(System.currentTimeMillis(), did);
    }

    public String did() {
        return this.did;
    }

    public List<Device> children() {
        return children;
    }

    /**
     * Replaces the list reference rather than adding to it, and returns this for chaining.
     */
    public DeviceRootActive children(List<Device> children) {
        this.children = children;
        return this;
    }

    @Override
    public String subType() {
        return DeviceNoticeType.ROOT_ACTIVE.toString();
    }
}
