/*
 * Sends a comparison to the one Compare implementation registered for each ComparisonOperator. The
 * implementations sit in a static map that is filled once when the class loads, and callers reach
 * them only through compare.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator.compare;

import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;

import java.util.HashMap;
import java.util.Map;

public class Comparator {
    private static final Map<ComparisonOperator, Compare> compares = new HashMap<>();

    static {
        compares.put(ComparisonOperator.EQUAL, new CompareEqual());
        compares.put(ComparisonOperator.GREATER, new CompareGreater());
        compares.put(ComparisonOperator.LESS, new CompareLess());
        compares.put(ComparisonOperator.GREATER_OR_EQUAL, new CompareGreaterOrEqual());
        compares.put(ComparisonOperator.LESS_OR_EQUAL, new CompareLessOrEqual());
        compares.put(ComparisonOperator.NOT_EQUAL, new CompareNotEqual());
    }

    public static boolean compare(ComparisonOperator comparisonOperator, Object arg1, Object arg2) {
        Compare compare = compares.get(comparisonOperator);
        // A null operator, or any operator with no entry in the map, gives false instead of
        // throwing, because HashMap.get returns null for a key it does not hold.
        if (compare == null) {
            return false;
        }
        return compare.check(arg1, arg2);
    }

}
