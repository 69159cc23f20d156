/*
 * Combines a list of boolean results under AND or OR. It looks up a Logical implementation in a
 * static map that is built when the class loads, and callers use only the static check.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator.logical;

import cn.zalvetec.xiot.spec.rule.condition.operator.LogicalOperator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// logical operator
public class Logic {
    private static final Map<LogicalOperator, Logical> logics = new HashMap<>();

    static {
        logics.put(LogicalOperator.AND, new LogicalAND());
        logics.put(LogicalOperator.OR, new LogicalOR());
    }


    public static boolean check(LogicalOperator logicalOperator, List<Boolean> arr) {
        Logical logical = logics.get(logicalOperator);
        // UNDEFINED and null have no entry in the map, so the combined result is false whatever
        // the list holds, even an all-true list.
        if (logical == null) {
            return false;
        }
        return logical.check(arr);
    }

}
