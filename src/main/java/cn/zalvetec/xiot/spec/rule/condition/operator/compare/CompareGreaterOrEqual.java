/*
 * Greater-or-equal for pairs of Integers, Floats or Doubles. Any other pairing, or a null, gives
 * false.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator.compare;

public class CompareGreaterOrEqual implements Compare {
    @Override
    public boolean check(Object arg1, Object arg2) {
        if (arg1 instanceof Integer && arg2 instanceof Integer) {
            return (Integer) arg1 >= (Integer) arg2;
        }
        if (arg1 instanceof Float && arg2 instanceof Float) {
            // True unless arg1 falls below arg2 by 1e-08F or more. For 2.0F and 1.0F the
            // difference is 1.0, so the result is true. Doubles use their own fixed threshold
            // below.
            return (Float) arg1 - (Float) arg2 > -1e-08F;
        }
        if (arg1 instanceof Double && arg2 instanceof Double) {
            return (Double) arg1 - (Double) arg2 > -1.0000000036274937e-15;
        }
        return false;
    }
}
