/*
 * Describes one event of a service template: its event type, required flag, instance id, localized
 * description, and its arguments keyed by each argument's piid. The full constructor indexes the
 * given list into the map, and arguments() exposes that live map for further edits. optional() and
 * optional(boolean) are the inverse of the required flag.
 */
package cn.zalvetec.xiot.spec.template;

import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.instance.Argument;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件定义
 */
@SuppressWarnings("CanBeFinal")
public class EventTemplate {
    /**
     * Keyed by Argument.piid(); a later argument with the same piid replaces the earlier one.
     */
    private final Map<Integer, Argument> arguments = new HashMap<>();
    private Map<String, String> description = new HashMap<>();
    private EventType type;
    private boolean required;
    private int iid;

    public EventTemplate() {
    }

    /**
     * The type comes from EventType.parse; every other field keeps its default, and required is
     * false.
     */
    public EventTemplate(String type) {
        this.type = EventType.parse(type);
    }

    /**
     * The argument list must be non-null, and the description map is kept by reference.
     */
    public EventTemplate(boolean required, int iid, EventType type, Map<String, String> description, List<Argument> arguments) {
        this.required = required;
        this.iid = iid;
        this.type = type;
        this.description = description;
        for (Argument argument : arguments) {
            this.arguments.put(argument.piid(), argument);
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

    public Map<Integer, Argument> arguments() {
        return arguments;
    }

    public EventType type() {
        return type;
    }

    public void type(EventType type) {
        this.type = type;
    }

    public Map<String, String> description() {
        return description;
    }

    public void description(Map<String, String> description) {
        this.description = description;
    }
}
