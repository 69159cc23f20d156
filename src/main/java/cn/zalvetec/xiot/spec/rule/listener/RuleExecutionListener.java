/*
 * Callbacks for rule activity: onTriggered for each fired trigger, and onExecuted with a result
 * code, a description and the operations.
 */
package cn.zalvetec.xiot.spec.rule.listener;

import cn.zalvetec.xiot.spec.operation.AbstractOperation;

import java.util.List;

public interface RuleExecutionListener {

    void onExecuted(String source, int code, String description, List<AbstractOperation> operations);

    void onTriggered(String trigger, AbstractOperation operation);
}
