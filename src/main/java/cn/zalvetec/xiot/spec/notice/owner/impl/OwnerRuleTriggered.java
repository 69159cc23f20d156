/*
 * Owner notice tagged RULE_TRIGGERED that carries just the ruleId, with no status or operations,
 * unlike the executed notice.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;

public class OwnerRuleTriggered extends OwnerNotice {
    private final String ruleId;

    public OwnerRuleTriggered(String appId, String ownerId, String userId, String ruleId) {
        // OwnerNotice stamps the current millisecond time. The timed overload keeps a given one.
        super(appId, ownerId, userId);
        this.ruleId = ruleId;
    }

    public OwnerRuleTriggered(Long time, String appId, String ownerId, String userId, String ruleId) {
        super(time, appId, ownerId, userId);
        this.ruleId = ruleId;
    }

    public String ruleId() {
        return this.ruleId;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.RULE_TRIGGERED.toString();
    }
}
