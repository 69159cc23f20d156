/*
 * Marker type for the states a RuleController can report.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.rule.status;

public interface RuleStatus {
}
