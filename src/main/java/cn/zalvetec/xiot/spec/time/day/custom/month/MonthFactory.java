/*
 * Parses one month field into a CronField by testing separators in a fixed order: "*", then "-",
 * then ",", then "/", and otherwise a single number.
 */
package cn.zalvetec.xiot.spec.time.day.custom.month;

import cn.zalvetec.xiot.spec.time.cron.CronField;
import cn.zalvetec.xiot.spec.time.day.custom.month.impl.MonthEvery;
import cn.zalvetec.xiot.spec.time.day.custom.month.impl.MonthInterval;
import cn.zalvetec.xiot.spec.time.day.custom.month.impl.MonthList;
import cn.zalvetec.xiot.spec.time.day.custom.month.impl.MonthRange;
import cn.zalvetec.xiot.spec.time.day.custom.month.impl.MonthValue;

public class MonthFactory {

    public static CronField create(String field) {
        if (field.equals("*")) {
            return new MonthEvery();
        } else {
            // A range is tried first, so "1-3,5" splits on "-" into two parts and goes to
            // MonthRange, where parsing "3,5" throws NumberFormatException.
            String[] between = field.split("-");
            if (between.length == 2) {
                return MonthRange.of(between[0], between[1]);
            } else {
                between = field.split(",");
                // Only more than one part counts as a list. "5," splits into a single element, so
                // it falls through to MonthValue, which throws on "5,".
                if (between.length > 1) {
                    return MonthList.of(between);
                } else {
                    between = field.split("/");
                    if (between.length == 2) {
                        return MonthInterval.of(between[0], between[1]);
                    } else {
                        return MonthValue.of(field);
                    }
                }
            }
        }
    }
}
