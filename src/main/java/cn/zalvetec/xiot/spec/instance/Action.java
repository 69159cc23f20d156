/*
 * An action of a service instance: its iid, type, localized description, and its in and out
 * arguments, each keyed by the argument's piid in the order given.
 */
package cn.zalvetec.xiot.spec.instance;

import cn.zalvetec.xiot.spec.definition.urn.ActionType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Action {
    private final Map<Integer, Argument> in = new LinkedHashMap<>();
    private final Map<Integer, Argument> out = new LinkedHashMap<>();
    private Map<String, String> description = new HashMap<>();
    private final int iid;
    private final ActionType type;

    public Action(int iid, ActionType type) {
        this.iid = iid;
        this.type = type;
    }

    /**
     * The description map is kept by reference; a later argument with the same piid replaces an
     * earlier one.
     */
    public Action(int iid, ActionType type, Map<String, String> description, List<Argument> in, List<Argument> out) {
        this.iid = iid;
        this.type = type;
        this.description = description;
        for (Argument argument : in) {
            this.in.put(argument.piid(), argument);
        }
        for (Argument argument : out) {
            this.out.put(argument.piid(), argument);
        }
    }

    public int iid() {
        return iid;
    }

    public ActionType type() {
        return type;
    }

    public Map<String, String> description() {
        return description;
    }

    public Map<Integer, Argument> in() {
        return in;
    }

    public Map<Integer, Argument> out() {
        return out;
    }
}
