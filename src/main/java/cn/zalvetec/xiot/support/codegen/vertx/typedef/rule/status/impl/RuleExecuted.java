/*
 * Status reporting that a rule has run, carrying a numeric status code, a description and the
 * operations involved; all three fields can be changed through same-named getter and setter pairs.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.rule.status.impl;

import cn.zalvetec.xiot.spec.operation.AbstractOperation;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.rule.status.RuleStatus;

import java.util.List;

public class RuleExecuted implements RuleStatus {
    private int status;
    private String description;
    /**
     * The list reference is stored as given, so later changes the caller makes to it show through
     * operations().
     */
    private List<AbstractOperation> operations;

    public RuleExecuted(int status, String description, List<AbstractOperation> operations) {
        this.status = status;
        this.description = description;
        this.operations = operations;
    }

    public int status() {
        return status;
    }

    public void status(int status) {
        this.status = status;
    }

    public String description() {
        return description;
    }

    public void description(String description) {
        this.description = description;
    }

    public List<AbstractOperation> operations() {
        return operations;
    }

    public void operations(List<AbstractOperation> operations) {
        this.operations = operations;
    }
}
