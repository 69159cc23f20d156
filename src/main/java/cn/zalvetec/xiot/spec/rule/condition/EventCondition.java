/*
 * Matches an incoming event by its EventID and, optionally, by required argument values keyed by
 * piid. toString renders the expected event as eid == {arguments}.
 */
package cn.zalvetec.xiot.spec.rule.condition;

import cn.zalvetec.xiot.spec.operation.ArgumentOperation;
import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.time.service.DayService;
import cn.zalvetec.xiot.spec.xid.EventID;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EventCondition extends AbstractCondition {

    private EventID eid;
    private Map<Integer, ArgumentOperation> arguments = new HashMap<>();

    public EventCondition(EventID eid) {
        this.eid = eid;
    }

    public EventCondition(EventID eid, Collection<ArgumentOperation> arguments) {
        this.eid = eid;
        // Arguments are keyed by piid, so a later argument with the same piid replaces an earlier
        // one.
        for (ArgumentOperation argument : arguments) {
            this.arguments.put(argument.piid(), argument);
        }
    }

    public EventCondition(EventID eid, Map<Integer, ArgumentOperation> arguments) {
        this.eid = eid;
        this.arguments = arguments;
    }

    public EventID eid() {
        return this.eid;
    }

    public EventCondition eid(EventID eid) {
        this.eid = eid;
        return this;
    }

    public Map<Integer, ArgumentOperation> arguments() {
        return arguments;
    }

    public EventCondition arguments(Map<Integer, ArgumentOperation> arguments) {
        this.arguments = arguments;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(eid);
        builder.append(" == {");

        // count runs from 1, so a separator follows every argument but the last; the order follows
        // HashMap iteration.
        int total = arguments.size();
        int count = 1;
        for (ArgumentOperation argument : arguments.values()) {
            builder.append(argument);
            if (count < total) {
                builder.append(", ");
            }
            count++;
        }
        builder.append("}");
        return builder.toString();
    }

    @Override
    public boolean check(Map<String, Object> externalValues, Map<PropertyID, Object> propertyValues, EventOperation event, DayService dayService) {
        // event must be non-null; a different eid rejects the event at once.
        if (!eid.equals(event.eid())) {
            return false;
        }
        // No required arguments means any event with this eid matches.
        if (arguments.isEmpty()) {
            return true;
        }
        // Every required argument must be present in the event under the same piid with equal
        // values; extra event arguments are ignored. The size comparison rejects early, before the
        // full equals.
        for (ArgumentOperation argument : arguments.values()) {
            ArgumentOperation dst = event.arguments().get(argument.piid());
            if (dst == null) {
                return false;
            }
            if (dst.values().size() != argument.values().size()) {
                return false;
            }
            if (!dst.values().equals(argument.values())) {
                return false;
            }
        }
        return true;
    }
}
