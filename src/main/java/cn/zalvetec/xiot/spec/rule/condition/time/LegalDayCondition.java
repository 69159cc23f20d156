/*
 * Condition that holds when today's date qualifies as the LegalDay stored as its value, which is
 * built from text by LegalDayFactory.create. Unlike the other time conditions, it forwards the
 * DayService to the day check, so the outcome can depend on that service as well as on the
 * calendar. The variable map, property map and event are not used.
 */
package cn.zalvetec.xiot.spec.rule.condition.time;

import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.rule.condition.ExternalCondition;
import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.time.day.legal.LegalDay;
import cn.zalvetec.xiot.spec.time.day.legal.LegalDayFactory;
import cn.zalvetec.xiot.spec.time.service.DayService;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.Calendar;
import java.util.Map;

public class LegalDayCondition extends ExternalCondition {
    public LegalDayCondition(LegalDay v) {
        super("someday", ComparisonOperator.EQUAL, v);
    }

    public LegalDayCondition(String txt) {
        super("someday", ComparisonOperator.EQUAL, LegalDayFactory.create(txt));
    }


    public LegalDay day() {
        if (super.value() instanceof LegalDay) {
            return (LegalDay) super.value();
        }
        return null;
    }

    @Override
    public boolean check(Map<String, Object> variable, Map<PropertyID, Object> property, EventOperation event, DayService dayService) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // MONTH is zero-based, so adding 1 maps January from 0 to 1. DAY_OF_WEEK stays raw,
        // running from 1 for Sunday to 7 for Saturday.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Arguments go year, month, day of month, weekday, then dayService. A stored value that is
        // not a LegalDay makes day() return null, and this call then throws.
        return day().check(year, month, day, dayOfWeek, dayService);
    }

    @Override
    public String toString() {
        return "@" + super.id() + " " + super.operator().toString() + " \"" + super.value() + "\"";
    }
}
