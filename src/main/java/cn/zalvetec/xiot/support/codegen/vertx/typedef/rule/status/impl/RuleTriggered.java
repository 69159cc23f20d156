/*
 * Status marking that a rule has been set off, holding the operation that triggered it; the
 * trigger can be replaced through its setter.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.rule.status.impl;

import cn.zalvetec.xiot.spec.operation.AbstractOperation;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.rule.status.RuleStatus;

public class RuleTriggered implements RuleStatus {
    private AbstractOperation trigger;

    public RuleTriggered(AbstractOperation trigger) {
        this.trigger = trigger;
    }

    public AbstractOperation trigger() {
        return trigger;
    }

    public void trigger(AbstractOperation trigger) {
        this.trigger = trigger;
    }
}
