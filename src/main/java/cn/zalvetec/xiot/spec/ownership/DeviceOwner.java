/*
 * Pairs an application id with an owner id. Both are set at construction and can be replaced
 * through setters that return the same instance for chaining. Nulls are accepted.
 */
package cn.zalvetec.xiot.spec.ownership;

public class DeviceOwner {
    private String appId;
    private String ownerId;

    public DeviceOwner(String appId, String ownerId) {
        this.appId = appId;
        this.ownerId = ownerId;
    }

    public String appId() {
        return appId;
    }

    public DeviceOwner appId(String appId) {
        this.appId = appId;
        return this;
    }

    public String ownerId() {
        return ownerId;
    }

    public DeviceOwner ownerId(String ownerId) {
        this.ownerId = ownerId;
        return this;
    }
}
