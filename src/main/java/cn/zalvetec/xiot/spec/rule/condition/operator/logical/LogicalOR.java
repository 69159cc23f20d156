/*
 * Passes only if some element is true. An empty list fails.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator.logical;

import java.util.List;

public class LogicalOR implements Logical {
    @Override
    public boolean check(List<Boolean> arr) {
        return arr.contains(true);
    }
}
