/*
 * Inequality for two Strings, Integers, Floats or Doubles only, Floats and Doubles beyond the
 * thresholds of the ordering comparisons. Every other pairing returns false rather than true,
 * including two Booleans or nulls.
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
        if (arg1 instanceof Float && arg2 instanceof Float) {
            return Math.abs((Float) arg1 - (Float) arg2) >= 1e-08F;
        }
        if (arg1 instanceof Double && arg2 instanceof Double) {
            return Math.abs((Double) arg1 - (Double) arg2) >= 1.0000000036274937e-15;
        }
        return false;
    }
}
