/*
 * Owner notice tagged RULE_REMOVED that names the removed rule only by its ruleId string, not a
 * Rule object.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;

public class OwnerRuleRemoved extends OwnerNotice {
    private final String ruleId;

    public OwnerRuleRemoved(String appId, String ownerId, String userId, String ruleId) {
        // OwnerNotice stamps the current millisecond time. The timed overload keeps a given one.
        super(appId, ownerId, userId);
        this.ruleId = ruleId;
    }

    public OwnerRuleRemoved(Long time, String appId, String ownerId, String userId, String ruleId) {
        super(time, appId, ownerId, userId);
        this.ruleId = ruleId;
    }

    public String ruleId() {
        return this.ruleId;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.RULE_REMOVED.toString();
    }
}
