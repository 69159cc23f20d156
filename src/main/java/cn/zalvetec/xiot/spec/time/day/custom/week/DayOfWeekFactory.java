/*
 * Turns one day-of-week field into a DayOfWeek matcher. It tries "*" and "?" first, then the
 * separators "-", ",", "/" and "#", then a trailing L, and finally a single value. The first form
 * that splits into the expected number of parts wins, so this order decides what happens with
 * ambiguous input.
 */
package cn.zalvetec.xiot.spec.time.day.custom.week;

import cn.zalvetec.xiot.spec.time.day.custom.week.impl.DayOfWeekEvery;
import cn.zalvetec.xiot.spec.time.day.custom.week.impl.DayOfWeekIgnored;
import cn.zalvetec.xiot.spec.time.day.custom.week.impl.DayOfWeekInterval;
import cn.zalvetec.xiot.spec.time.day.custom.week.impl.DayOfWeekLast;
import cn.zalvetec.xiot.spec.time.day.custom.week.impl.DayOfWeekList;
import cn.zalvetec.xiot.spec.time.day.custom.week.impl.DayOfWeekNth;
import cn.zalvetec.xiot.spec.time.day.custom.week.impl.DayOfWeekRange;
import cn.zalvetec.xiot.spec.time.day.custom.week.impl.DayOfWeekValue;

public class DayOfWeekFactory {

    public static DayOfWeek create(String field) {
        if (field.equals("*")) {
            return new DayOfWeekEvery();
        } else if (field.equals("?")) {
            return new DayOfWeekIgnored();
        } else {
            // A range is recognised before a list, so "1-3,5" goes to DayOfWeekRange with "3,5" as
            // its end.
            String[] between = field.split("-");
            if (between.length == 2) {
                return DayOfWeekRange.of(between[0], between[1]);
            } else {
                between = field.split(",");
                if (between.length > 1) {
                    return DayOfWeekList.of(between);
                }
                // Reached only when the comma split gave one part, e.g. "2/3" becomes an interval
                // starting at 2 with step 3.
                between = field.split("/");
                if (between.length == 2) {
                    return DayOfWeekInterval.of(between[0], between[1]);
                }
                // x#n
                between = field.split("#");
                if (between.length == 2) {
                    return new DayOfWeekNth(between[0], between[1]);
                }
                // Every L in the field is removed before it is passed on, so "5L" passes "5".
                if (field.endsWith("L")) {
                    return new DayOfWeekLast(field.replace("L", ""));
                }
                return DayOfWeekValue.of(field);
            }
        }
    }
}
