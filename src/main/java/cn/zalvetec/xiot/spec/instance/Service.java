/*
 * A service of a device instance: its iid, type, localized description, and its properties,
 * actions and events, each keyed by the member's iid in the order added. Services sort by iid.
 */
package cn.zalvetec.xiot.spec.instance;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Service implements Comparable<Service> {
    private final Map<Integer, Property<?>> properties = new LinkedHashMap<>();
    private final Map<Integer, Action> actions = new LinkedHashMap<>();
    private final Map<Integer, Event> events = new LinkedHashMap<>();
    private Map<String, String> description = new HashMap<>();
    private final int iid;
    private final ServiceType type;

    public Service(int iid, ServiceType type) {
        this.iid = iid;
        this.type = type;
    }

    /**
     * The description map is kept by reference; a later member with the same iid replaces an
     * earlier one.
     */
    public Service(int iid, ServiceType type, Map<String, String> description,
                   List<? extends Property<?>> properties, List<? extends Action> actions, List<? extends Event> events) {
        this.iid = iid;
        this.type = type;
        this.description = description;
        for (Property<?> property : properties) {
            this.properties.put(property.iid(), property);
        }
        for (Action action : actions) {
            this.actions.put(action.iid(), action);
        }
        for (Event event : events) {
            this.events.put(event.iid(), event);
        }
    }

    public int iid() {
        return iid;
    }

    public ServiceType type() {
        return type;
    }

    public Map<String, String> description() {
        return description;
    }

    public void description(Map<String, String> description) {
        this.description = description;
    }

    public Map<Integer, Property<?>> properties() {
        return properties;
    }

    public Map<Integer, Action> actions() {
        return actions;
    }

    public Map<Integer, Event> events() {
        return events;
    }

    @Override
    public int compareTo(Service other) {
        return Integer.compare(iid, other.iid);
    }
}
