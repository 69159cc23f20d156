/*
 * Tests equality only when both arguments are Strings, Integers, Floats, Doubles or Booleans.
 * Floats and Doubles count as equal within the thresholds of the ordering comparisons.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator.compare;

public class CompareEqual implements Compare {
    @Override
    public boolean check(Object arg1, Object arg2) {
        if (arg1 instanceof String && arg2 instanceof String) {
            return arg1.equals(arg2);
        }
        if (arg1 instanceof Integer && arg2 instanceof Integer) {
            return ((Integer) arg1).intValue() == ((Integer) arg2).intValue();
        }
        if (arg1 instanceof Float && arg2 instanceof Float) {
            return Math.abs((Float) arg1 - (Float) arg2) < 1e-08F;
        }
        if (arg1 instanceof Double && arg2 instanceof Double) {
            return Math.abs((Double) arg1 - (Double) arg2) < 1.0000000036274937e-15;
        }
        if (arg1 instanceof Boolean && arg2 instanceof Boolean) {
            return ((Boolean) arg1).booleanValue() == ((Boolean) arg2).booleanValue();
        }
        // Mixed pairs fall through to false, and so do nulls. For example, Integer 5 against Long
        // 5L is false, because only pairs of the same class are compared.
        return false;
    }
}
