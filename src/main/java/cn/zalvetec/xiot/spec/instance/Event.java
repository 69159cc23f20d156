/*
 * An event of a service instance: its iid, type, localized description, and its arguments keyed
 * by each argument's piid in the order given.
 */
package cn.zalvetec.xiot.spec.instance;

import cn.zalvetec.xiot.spec.definition.urn.EventType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Event {
    private final Map<Integer, Argument> arguments = new LinkedHashMap<>();
    private Map<String, String> description = new HashMap<>();
    private int iid;
    private EventType type;

    public Event() {
    }

    public Event(int iid, EventType type) {
        this.iid = iid;
        this.type = type;
    }

    /**
     * The description map is kept by reference; a later argument with the same piid replaces an
     * earlier one.
     */
    public Event(int iid, EventType type, Map<String, String> description, List<Argument> arguments) {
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

    public EventType type() {
        return type;
    }

    public void type(EventType type) {
        this.type = type;
    }

    public Map<String, String> description() {
        return description;
    }

    public Map<Integer, Argument> arguments() {
        return arguments;
    }
}
