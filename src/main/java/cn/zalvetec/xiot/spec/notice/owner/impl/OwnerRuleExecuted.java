/*
 * Owner notice tagged RULE_EXECUTED that reports a ruleId, an outcome status and description, and
 * the AbstractOperation list involved. It overrides status() and description() to read its own
 * final fields, so these getters always return what the constructor received.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.operation.AbstractOperation;

import java.util.List;

public class OwnerRuleExecuted extends OwnerNotice {
    private final String ruleId;
    /**
     * Read by the overridden status(). The status(int) setter inherited from OwnerNotice passes
     * its value to Notice and never changes this final field, and the same holds for description.
     */
    private final int status;
    private final String description;

    /**
     * The only non-final field. operations(List) swaps the reference after construction without
     * copying and returns this.
     */
    private List<AbstractOperation> operations;


    public OwnerRuleExecuted(String appId, String ownerId, String userId, String ruleId, int status, String description, List<AbstractOperation> operations) {
        // Note the order: the owner ids and time go to OwnerNotice first, then the rule outcome
        // fields are assigned.
        super(appId, ownerId, userId);
        this.status = status;
        this.description = description;
        this.ruleId = ruleId;
        this.operations = operations;
    }

    public OwnerRuleExecuted(Long time, String appId, String ownerId, String userId, String ruleId, int status, String description, List<AbstractOperation> operations) {
        super(time, appId, ownerId, userId);
        this.status = status;
        this.description = description;
        this.ruleId = ruleId;
        this.operations = operations;
    }

    public String ruleId() {
        return this.ruleId;
    }

    @Override
    public int status() {
        return this.status;
    }

    @Override
    public String description() {
        return this.description;
    }

    public List<AbstractOperation> operations() {
        return this.operations;
    }

    public OwnerRuleExecuted operations(List<AbstractOperation> operations) {
        this.operations = operations;
        return this;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.RULE_EXECUTED.toString();
    }
}
