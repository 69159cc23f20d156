/*
 * Extends a device with how it connects: an access key, an access point and a protocol name.
 * change(...) merges a new set of values and reports whether anything differed. It hands the
 * summary comparison to Summary.change and the other three fields to their changeX helpers, each
 * of which assigns only when Objects.equals sees a difference. The plain setters, by contrast,
 * overwrite without condition and report nothing.
 */
package cn.zalvetec.xiot.spec.registry;

import cn.zalvetec.xiot.spec.device.Device;
import cn.zalvetec.xiot.spec.registry.accesspoint.AccessPoint;
import cn.zalvetec.xiot.spec.summary.Summary;

import java.util.Objects;

public class DeviceRegistry extends Device {

    private String accessKey;
    private AccessPoint accessPoint;
    private String accessProtocol;

    public DeviceRegistry(String id) {
        super(id);
    }

    public DeviceRegistry(String id, Summary summary) {
        super(id, summary);
    }

    /**
     * Passes null as the summary, so the entry starts without one until change(...) supplies it.
     */
    public DeviceRegistry(String id, String accessKey, AccessPoint accessPoint, String accessProtocol) {
        this(id, null, accessKey, accessPoint, accessProtocol);
    }

    public DeviceRegistry(String id, Summary summary, String accessKey, AccessPoint accessPoint, String accessProtocol) {
        super(id, summary);
        this.accessKey = accessKey;
        this.accessPoint = accessPoint;
        this.accessProtocol = accessProtocol;
    }

    /**
     * When a summary already exists, that summary decides for itself whether it changed. When none
     * exists, a non-null argument is adopted and counts as a change, and a null argument leaves it
     * absent with no change. A null access key, point or protocol does overwrite a stored one.
     */
    public boolean change(Summary summary, String accessKey, AccessPoint accessPoint, String accessProtocol) {
        boolean change;
        if (this.summary != null) {
            change = this.summary.change(summary);
        } else {
            if (summary != null) {
                this.summary = summary;
                change = true;
            } else {
                change = false;
            }
        }
        // All three helpers run into locals before the results are combined, so ||
        // short-circuiting cannot skip an update; for example, a changed summary still lets a new
        // protocol be stored.
        boolean changeAccessKey = changeAccessKey(accessKey);
        boolean changeAccessPoint = changeAccessPoint(accessPoint);
        boolean changeAccessProtocol = changeAccessProtocol(accessProtocol);
        return change || changeAccessKey || changeAccessPoint || changeAccessProtocol;
    }

    public String accessKey() {
        return accessKey;
    }

    public DeviceRegistry accessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public boolean changeAccessKey(String accessKey) {
        if (Objects.equals(this.accessKey, accessKey)) {
            return false;
        }
        this.accessKey = accessKey;
        return true;
    }

    public AccessPoint accessPoint() {
        return accessPoint;
    }

    public DeviceRegistry accessPoint(AccessPoint accessPoint) {
        this.accessPoint = accessPoint;
        return this;
    }

    public String accessProtocol() {
        return accessProtocol;
    }

    public DeviceRegistry accessProtocol(String accessProtocol) {
        this.accessProtocol = accessProtocol;
        return this;
    }

    public boolean changeAccessPoint(AccessPoint accessPoint) {
        if (Objects.equals(this.accessPoint, accessPoint)) {
            return false;
        }
        this.accessPoint = accessPoint;
        return true;
    }

    public boolean changeAccessProtocol(String accessProtocol) {
        if (Objects.equals(this.accessProtocol, accessProtocol)) {
            return false;
        }
        this.accessProtocol = accessProtocol;
        return true;
    }

}
