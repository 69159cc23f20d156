/*
 * Request/result for listing a device's child devices, held in a list the intent owns. Callers
 * fill it through the constructor, through the bulk setter, or by adding to the returned list
 * directly.
 */
package cn.zalvetec.xiot.spec.intent;

import cn.zalvetec.xiot.spec.device.Device;
import cn.zalvetec.xiot.spec.status.AbstractStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Get children intent.
 */
public class GetChildrenIntent extends AbstractIntent {

    /**
     * Final and never null; an intent built without children starts with an empty list.
     */
    private final List<Device> children = new ArrayList<>();

    public GetChildrenIntent() {
    }

    public GetChildrenIntent(String did) {
        super(did);
    }

    public GetChildrenIntent(String did, int status, String description) {
        super(did, status, description);
    }

    public GetChildrenIntent(String did, AbstractStatus status) {
        super(did, status);
    }

    public GetChildrenIntent(String did, String token) {
        super(did, token);
    }

    public GetChildrenIntent(String did, Collection<Device> children) {
        super(did);
        if (children != null) {
            this.children.addAll(children);
        }
    }

    /**
     * Returns the internal list itself, so changes the caller makes to it are seen by the intent.
     */
    public List<Device> children() {
        return children;
    }

    /**
     * Replaces rather than appends: the old contents are cleared first, so children(null) leaves
     * an empty list.
     */
    public GetChildrenIntent children(Collection<Device> children) {
        this.children.clear();
        if (children != null) {
            this.children.addAll(children);
        }
        return this;
    }

    @Override
    public GetChildrenIntent status(int status) {
        super.status(status);
        return this;
    }

    @Override
    public GetChildrenIntent description(String description) {
        super.description(description);
        return this;
    }
}
