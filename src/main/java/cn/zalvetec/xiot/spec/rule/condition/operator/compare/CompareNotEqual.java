/*
 * Inequality for two Strings or two Integers only. Every other pairing returns false rather than
 * true, including two Booleans, two Doubles or nulls.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator.compare;

public class CompareNotEqual implements Compare {
    @Override
    public boolean check(Object arg1, Object arg2) {
        if (arg1 instanceof String && arg2 instanceof String) {
            return !arg1.equals(arg2);
        }
        if (arg1 instanceof Integer && arg2 instanceof Integer) {
            return ((Integer) arg1).intValue() != ((Integer) arg2).intValue();
        }
        return false;
    }
}
