/*
 * Passes unless some element is false. An empty list passes, and null elements are ignored.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator.logical;

import java.util.List;

public class LogicalAND implements Logical {
    @Override
    public boolean check(List<Boolean> arr) {
        return !arr.contains(false);
    }
}
