/*
 * Device notice tagged CHILDREN_ADDED that names a did and the Device children added under it. The
 * did is fixed at construction, while the child list is attached afterwards through the chained
 * children(List) setter.
 */
package cn.zalvetec.xiot.spec.notice.device.impl;

import cn.zalvetec.xiot.spec.device.Device;
import cn.zalvetec.xiot.spec.notice.device.DeviceNotice;
import cn.zalvetec.xiot.spec.notice.device.DeviceNoticeType;

import java.util.ArrayList;
import java.util.List;

public class DeviceChildrenAdded extends DeviceNotice {
    private final String did;
    /**
     * Starts as an empty list, so children() is non-null unless the setter is given null. The
     * setter swaps the reference without copying.
     */
    private List<Device> children = new ArrayList<Device>();

    public DeviceChildrenAdded(Long time, String did) {
        super(time);
        this.did = did;
    }

    public DeviceChildrenAdded(String did) {
        this(System.currentTimeMillis(), did);
    }

    @Override
    public String subType() {
        return DeviceNoticeType.CHILDREN_ADDED.toString();
    }

    public String did() {
        return this.did;
    }

    public List<Device> children() {
        return this.children;
    }

    public DeviceChildrenAdded children(List<Device> children) {
        this.children = children;
        return this;
    }
}
