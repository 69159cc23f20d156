/*
 * Condition that holds when the current local time falls inside a Between range, with the time
 * reduced to minutes since midnight. The range is the condition's stored value, built with
 * "between" and EQUAL or parsed from text through Between.of. Every call to check reads the system
 * calendar again, so the result changes as the clock moves. The variable, property, event and
 * dayService arguments are not used.
 */
package cn.zalvetec.xiot.spec.rule.condition.time;

import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.rule.condition.ExternalCondition;
import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.time.between.Between;
import cn.zalvetec.xiot.spec.time.service.DayService;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.Calendar;
import java.util.Map;

public class BetweenCondition extends ExternalCondition {
    public BetweenCondition(Between v) {
        super("between", ComparisonOperator.EQUAL, v);
    }

    public BetweenCondition(String txt) {
        super("between", ComparisonOperator.EQUAL, Between.of(txt));
    }

    public Between between() {
        if (super.value() instanceof Between) {
            return (Between) super.value();
        }
        return null;
    }

    @Override
    public boolean check(Map<String, Object> variable, Map<PropertyID, Object> property, EventOperation event, DayService dayService) {
        Calendar calendar = Calendar.getInstance();
        // Minutes since midnight, with seconds dropped: 14:30:59 gives 14*60+30 = 870, so the
        // whole minute is treated alike. The range is 0 to 1439.
        int t = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        // Requires the stored value to be a Between. Otherwise between() returns null and this
        // call throws a NullPointerException.
        return between().validate(t);
    }

    @Override
    public String toString() {
        return "@" + super.id() + " " + super.operator().toString() + " \"" + super.value() + "\"";
    }
}
