/*
 * Sets out the single two-argument test that every comparison operator implements.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator.compare;

public interface Compare {
    boolean check(Object arg1, Object arg2);
}
