/*
 * Condition that holds when the current local time matches a Clock stored as its value. The value
 * is built with "clock" and EQUAL, or parsed from text through Clock.of. Each check reads the
 * default-time-zone calendar afresh and passes its second, minute and hour to the Clock. None of
 * the check parameters are used.
 */
package cn.zalvetec.xiot.spec.rule.condition.time;

import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.rule.condition.ExternalCondition;
import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.time.clock.Clock;
import cn.zalvetec.xiot.spec.time.service.DayService;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.Calendar;
import java.util.Map;

public class ClockCondition extends ExternalCondition {
    public ClockCondition(Clock v) {
        super("clock", ComparisonOperator.EQUAL, v);
    }

    public ClockCondition(String txt) {
        super("clock", ComparisonOperator.EQUAL, Clock.of(txt));
    }

    public Clock clock() {
        if (super.value() instanceof Clock) {
            return (Clock) super.value();
        }
        return null;
    }

    @Override
    public boolean check(Map<String, Object> variable, Map<PropertyID, Object> property, EventOperation event, DayService dayService) {
        Calendar calendar = Calendar.getInstance();
        int second = calendar.get(Calendar.SECOND);
        int minute = calendar.get(Calendar.MINUTE);
        // HOUR_OF_DAY runs 0-23, unlike HOUR, which repeats 0-11. So 3 pm is passed as 15.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Arguments go smallest unit first: second, minute, then hour. A stored value that is not
        // a Clock makes clock() return null, and this call then throws.
        return clock().check(second, minute, hour);
    }

    @Override
    public String toString() {
        return "@" + super.id() + " " + super.operator().toString() + " \"" + super.value() + "\"";
    }
}
