/*
 * Owner notice tagged RULE_CHANGED that carries the full Rule object rather than only its id,
 * fixed at construction.
 */
package cn.zalvetec.xiot.spec.notice.owner.impl;

import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.rule.Rule;

public class OwnerRuleChanged extends OwnerNotice {
    private final Rule rule;

    public OwnerRuleChanged(String appId, String ownerId, String userId, Rule rule) {
        // OwnerNotice stamps the current millisecond time. The timed overload keeps a given one.
        super(appId, ownerId, userId);
        this.rule = rule;
    }

    public OwnerRuleChanged(Long time, String appId, String ownerId, String userId, Rule rule) {
        super(time, appId, ownerId, userId);
        this.rule = rule;
    }

    public Rule rule() {
        return this.rule;
    }

    @Override
    public String subType() {
        return OwnerNoticeType.RULE_CHANGED.toString();
    }
}
