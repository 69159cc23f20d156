/*
 * A device instance: its type URN, localized description and services keyed by service iid, with
 * lifecycle data inherited from WithLifecycle.
 */
package cn.zalvetec.xiot.spec.instance;

import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.lifecycle.WithLifecycle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceInstance extends WithLifecycle {
    private final Map<Integer, Service> services = new LinkedHashMap<>();
    private Map<String, String> description = new HashMap<>();
    private final Urn type;

    public DeviceInstance(Urn type) {
        this.type = type;
    }

    /**
     * Subclasses pass null services and fill services() themselves. The description map is kept
     * by reference.
     */
    public DeviceInstance(Urn type, Map<String, String> description, List<? extends Service> services) {
        this.type = type;
        this.description = description;
        if (services != null) {
            for (Service service : services) {
                this.services.put(service.iid(), service);
            }
        }
    }

    public Urn type() {
        return type;
    }

    public Map<String, String> description() {
        return description;
    }

    public Map<Integer, Service> services() {
        return services;
    }
}
