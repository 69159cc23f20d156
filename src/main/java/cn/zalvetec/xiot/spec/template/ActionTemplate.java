/*
 * Describes one action of a service template: its action type, required flag, instance id,
 * localized description, and the input and output arguments, each keyed by the argument's piid.
 * The full constructor indexes the given argument lists into these maps. The getters return the
 * live maps, so callers fill or edit arguments through them. optional() and optional(boolean) are
 * the inverse of the required flag.
 */
package cn.zalvetec.xiot.spec.template;

import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.instance.Argument;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动作定义
 */
@SuppressWarnings("CanBeFinal")
public class ActionTemplate {
    /**
     * Keyed by Argument.piid(); if two arguments share a piid, the later one replaces the earlier.
     */
    private final Map<Integer, Argument> in = new HashMap<>();
    private final Map<Integer, Argument> out = new HashMap<>();
    private Map<String, String> description = new HashMap<>();
    private ActionType type;
    private boolean required;
    private int iid;

    public ActionTemplate() {
    }

    public ActionTemplate(int iid, ActionType type) {
        this.iid = iid;
        this.type = type;
    }

    public ActionTemplate(String type) {
        this.type = ActionType.parse(type);
    }

    /**
     * Both argument lists must be non-null. The description map is kept by reference, not copied.
     */
    public ActionTemplate(boolean required, int iid, ActionType type, Map<String, String> description, List<Argument> in, List<Argument> out) {
        this.required = required;
        this.iid = iid;
        this.description = description;
        this.type = type;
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

    public Map<String, String> description() {
        return description;
    }

    public void description(Map<String, String> description) {
        this.description = description;
    }

    public Map<Integer, Argument> in() {
        return in;
    }

    public Map<Integer, Argument> out() {
        return out;
    }

    public ActionType type() {
        return type;
    }

    public void type(ActionType type) {
        this.type = type;
    }
}
