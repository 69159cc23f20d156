/*
 * Rule categories; Rule.type() returns only MANUAL or AUTOMATION.
 */
package cn.zalvetec.xiot.spec.rule;

public enum RuleType {
    UNDEFINE, MANUAL, TIMER, AUTOMATION, INTERACTION
}
