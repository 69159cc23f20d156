/*
 * Device notice tagged CHILDREN_REMOVED that lists children removed from a did. Unlike the added
 * notice, these children are plain strings rather than Device objects, and they are supplied after
 * construction through the chained setter.
 */
package cn.zalvetec.xiot.spec.notice.device.impl;

import cn.zalvetec.xiot.spec.notice.device.DeviceNotice;
import cn.zalvetec.xiot.spec.notice.device.DeviceNoticeType;

import java.util.ArrayList;
import java.util.List;

public class DeviceChildrenRemoved extends DeviceNotice {
    private final String did;
    /**
     * Empty by default. children(List) replaces this reference and returns this, so a notice can
     * be built and filled in one expression.
     */
    private List<String> children = new ArrayList<String>();


    public DeviceChildrenRemoved(Long time, String did) {
        super(time);
        this.did = did;
    }

    public DeviceChildrenRemoved(String did) {
        this(System.currentTimeMillis(), did);
    }

    public String did() {
        return this.did;
    }

    public List<String> children() {
        return this.children;
    }

    public DeviceChildrenRemoved children(List<String> children) {
        this.children = children;
        return this;
    }

    @Override
    public String subType() {
        return DeviceNoticeType.CHILDREN_REMOVED.toString();
    }
}
