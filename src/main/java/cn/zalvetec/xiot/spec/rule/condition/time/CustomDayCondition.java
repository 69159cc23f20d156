/*
 * Condition that holds when today's date, read from the default-time-zone calendar on each check,
 * satisfies a CustomDay stored as its value. The string constructor parses its text through
 * CustomDay.of. The maps, the event and the DayService passed to check are all ignored, so the
 * result depends only on the current date.
 */
package cn.zalvetec.xiot.spec.rule.condition.time;

import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.rule.condition.ExternalCondition;
import cn.zalvetec.xiot.spec.rule.condition.operator.ComparisonOperator;
import cn.zalvetec.xiot.spec.time.day.custom.CustomDay;
import cn.zalvetec.xiot.spec.time.service.DayService;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.Calendar;
import java.util.Map;

public class CustomDayCondition extends ExternalCondition {
    public CustomDayCondition(CustomDay v) {
        super("day", ComparisonOperator.EQUAL, v);
    }

    public CustomDayCondition(String txt) {
        super("day", ComparisonOperator.EQUAL, CustomDay.of(txt));
    }


    public CustomDay day() {
        if (super.value() instanceof CustomDay) {
            return (CustomDay) super.value();
        }
        return null;
    }

    @Override
    public boolean check(Map<String, Object> variable, Map<PropertyID, Object> property, EventOperation eventParams, DayService dayService) {
        Calendar calendar = Calendar.getInstance();
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so adding 1 gives 1-12. March reads as 2 and is passed
        // as 3.
        int m = calendar.get(Calendar.MONTH) + 1;
        // DAY_OF_WEEK is passed unchanged: Sunday is 1 and Saturday is 7.
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        int y = calendar.get(Calendar.YEAR);
        // The order is day, month, weekday, year, which differs from the year-first order
        // LegalDayCondition uses. A value that is not a CustomDay makes day() return null, and
        // this call then throws.
        return day().check(d, m, w, y);
    }

    @Override
    public String toString() {
        return "@" + super.id() + " " + super.operator().toString() + " \"" + super.value() + "\"";
    }
}
