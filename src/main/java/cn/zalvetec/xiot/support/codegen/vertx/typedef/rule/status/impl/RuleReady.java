/*
 * Initial status of a RuleController before anything has happened; it carries no data.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.rule.status.impl;

import cn.zalvetec.xiot.support.codegen.vertx.typedef.rule.status.RuleStatus;

public class RuleReady implements RuleStatus {
}
