/*
 * Describes a service template: its service type, required flag, instance id, localized
 * description, and its properties, actions and events, each keyed by that member's iid. Three
 * flags say whether properties, actions or events may be added to the service. The full
 * constructor indexes the given lists into the maps, and the getters return those live maps for
 * further edits. optional() and optional(boolean) are the inverse of required.
 */
package cn.zalvetec.xiot.spec.template;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务定义
 */
@SuppressWarnings({"rawtypes", "CanBeFinal"})
public class ServiceTemplate {
    // The wildcard value type lets templates with different value types share one map; entries are
    // keyed by the property's iid.
    private final Map<Integer, PropertyTemplate<?>> properties = new HashMap<>();
    private final Map<Integer, ActionTemplate> actions = new HashMap<>();
    private final Map<Integer, EventTemplate> events = new HashMap<>();
    private Map<String, String> description = new HashMap<>();
    // Each addable flag defaults to false unless set by the full constructor or its setter.
    private boolean propertyAddable = false;
    private boolean actionAddable = false;
    private boolean eventAddable = false;
    private ServiceType type;
    private boolean required;
    private int iid;

    public ServiceTemplate() {
    }

    public ServiceTemplate(String type) {
        this.type = ServiceType.parse(type);
    }

    // All three lists must be non-null. In each map a later entry with a repeated iid replaces the
    // earlier one. The description map is kept by reference.
    public ServiceTemplate(boolean required, int iid, ServiceType type, Map<String, String> description, List<PropertyTemplate<Object>> properties, List<ActionTemplate> actions, List<EventTemplate> events, boolean propertyAddable, boolean actionAddable, boolean eventAddable) {
        this.required = required;
        this.iid = iid;
        this.type = type;
        this.description = description;
        this.propertyAddable = propertyAddable;
        this.actionAddable = actionAddable;
        this.eventAddable = eventAddable;
        for (PropertyTemplate<Object> prop : properties) {
            this.properties.put(prop.iid(), prop);
        }
        for (ActionTemplate action : actions) {
            this.actions.put(action.iid(), action);
        }
        for (EventTemplate event : events) {
            this.events.put(event.iid(), event);
        }
    }

    public int iid() {
        return iid;
    }

    public void iid(int iid) {
        this.iid = iid;
    }

    public boolean required() {
        return required;
    }

    public void required(boolean required) {
        this.required = required;
    }

    public boolean optional() {
        return !required;
    }

    public void optional(boolean optional) {
        this.required = !optional;
    }

    public ServiceType type() {
        return type;
    }

    public void type(ServiceType type) {
        this.type = type;
    }

    public Map<String, String> description() {
        return description;
    }

    public void description(Map<String, String> description) {
        this.description = description;
    }

    // Returns the live map, as do actions() and events(); edits through them change this template.
    public Map<Integer, PropertyTemplate<?>> properties() {
        return properties;
    }

    public Map<Integer, ActionTemplate> actions() {
        return actions;
    }

    public Map<Integer, EventTemplate> events() {
        return events;
    }

    public boolean propertyAddable() {
        return propertyAddable;
    }

    public void propertyAddable(boolean propertyAddable) {
        this.propertyAddable = propertyAddable;
    }

    public boolean actionAddable() {
        return actionAddable;
    }

    public void actionAddable(boolean actionAddable) {
        this.actionAddable = actionAddable;
    }

    public boolean eventAddable() {
        return eventAddable;
    }

    public void eventAddable(boolean eventAddable) {
        this.eventAddable = eventAddable;
    }
}
