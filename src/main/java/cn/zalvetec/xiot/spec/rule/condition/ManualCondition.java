/*
 * A condition with no fields whose check returns false for any input, so RuleContent.check never
 * passes with it as the trigger.
 */
package cn.zalvetec.xiot.spec.rule.condition;

import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.time.service.DayService;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.Map;

public class ManualCondition extends AbstractCondition {

    public ManualCondition() {

    }

    @Override
    public boolean check(Map<String, Object> externalValues, Map<PropertyID, Object> propertyValues, EventOperation event, DayService dayService) {
        return false;
    }
}
