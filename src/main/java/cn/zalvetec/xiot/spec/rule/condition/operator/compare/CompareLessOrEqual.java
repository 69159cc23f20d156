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
            // The subtraction is reversed here: the result is true only when arg2 exceeds arg1 by
            // more than 1e-08F. For example, arg1 1.0F and arg2 3.0F gives 2.0, so the result is
            // true.
            return (Float) arg2 - (Float) arg1 > 1e-08F;
        }
        if (arg1 instanceof Double && arg2 instanceof Double) {
            return (Double) arg2 - (Double) arg1 > 1.0000000036274937e-15;
        }
        return false;
    }
}
