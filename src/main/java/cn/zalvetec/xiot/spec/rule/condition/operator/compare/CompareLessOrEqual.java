/*
 * Less-or-equal for pairs of Integers, Floats or Doubles, with false for any other pairing.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator.compare;

public class CompareLessOrEqual implements Compare {
    @Override
    public boolean check(Object arg1, Object arg2) {
        if (arg1 instanceof Integer && arg2 instanceof Integer) {
            return (Integer) arg1 <= (Integer) arg2;
        }
        if (arg1 instanceof Float && arg2 instanceof Float) {
            // The result is true unless arg1 exceeds arg2 by 1e-08F or more. For example, arg1
            // 1.0F and arg2 3.0F gives -2.0, so the result is true; equal values give 0, also
            // true.
            return (Float) arg1 - (Float) arg2 < 1e-08F;
        }
        if (arg1 instanceof Double && arg2 instanceof Double) {
            return (Double) arg1 - (Double) arg2 < 1.0000000036274937e-15;
        }
        return false;
    }
}
