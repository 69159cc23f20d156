/*
 * Describes a device template: the device type, a localized description, and its services keyed by
 * each service's iid, with lifecycle data inherited from WithLifecycle. The list constructor
 * indexes the services it is given, and services() exposes the live map for further edits.
 */
package cn.zalvetec.xiot.spec.template;

import cn.zalvetec.xiot.spec.definition.urn.DeviceType;
import cn.zalvetec.xiot.spec.lifecycle.WithLifecycle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备定义
 */
@SuppressWarnings("CanBeFinal")
public class DeviceTemplate extends WithLifecycle {
    private final Map<Integer, ServiceTemplate> services = new HashMap<>();
    private Map<String, String> description = new HashMap<>();
    private DeviceType type;

    public DeviceTemplate() {
    }

    public DeviceTemplate(DeviceType type, Map<String, String> description) {
        this.type = type;
        this.description = description;
    }

    /**
     * The services list must be non-null; a service whose iid repeats replaces the earlier one.
     * The description map is kept by reference.
     */
    public DeviceTemplate(DeviceType type, Map<String, String> description, List<ServiceTemplate> services) {
        this.type = type;
        this.description = description;
        for (ServiceTemplate service : services) {
            this.services.put(service.iid(), service);
        }
    }

    public void type(DeviceType type) {
        this.type = type;
    }

    public DeviceType type() {
        return type;
    }

    public Map<String, String> description() {
        return description;
    }

    public void description(Map<String, String> description) {
        this.description = description;
    }

    /**
     * Returns the live map; adding or removing entries changes this template directly.
     */
    public Map<Integer, ServiceTemplate> services() {
        return services;
    }
}
