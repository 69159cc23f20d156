/*
 * Contract for folding a list of boolean outcomes into a single result.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator.logical;

import java.util.List;

public interface Logical {
    boolean check(List<Boolean> arr);
}
