/*
 * Strict less-than for two arguments of the same boxed numeric type. Mismatched types, such as
 * Float 1F against Double 2.0, give false, and so do nulls.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator.compare;

public class CompareLess implements Compare {
    @Override
    public boolean check(Object arg1, Object arg2) {
        if (arg1 instanceof Integer && arg2 instanceof Integer) {
            return (Integer) arg1 < (Integer) arg2;
        }
        if (arg1 instanceof Float && arg2 instanceof Float) {
            return (Float) arg1 < (Float) arg2;
        }
        if (arg1 instanceof Double && arg2 instanceof Double) {
            // Same as the Float case, but for two Doubles.
            return (Double) arg1 < (Double) arg2;
        }
        return false;
    }
}
