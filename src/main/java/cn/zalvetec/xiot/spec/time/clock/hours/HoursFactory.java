/*
 * Turns one hour field of a clock expression into a CronField. It tests for "*", "a-b", "a,b,...",
 * "a/b" and a single number, in that order.
 */
package cn.zalvetec.xiot.spec.time.clock.hours;

import cn.zalvetec.xiot.spec.time.clock.hours.impl.HoursEvery;
import cn.zalvetec.xiot.spec.time.clock.hours.impl.HoursInterval;
import cn.zalvetec.xiot.spec.time.clock.hours.impl.HoursList;
import cn.zalvetec.xiot.spec.time.clock.hours.impl.HoursRange;
import cn.zalvetec.xiot.spec.time.clock.hours.impl.HoursValue;
import cn.zalvetec.xiot.spec.time.cron.CronField;

/**
 * 小时表达式工厂类
 */
public class HoursFactory {
    /**
     * 根据配置创建小时
     *
     * @param hours 小时的配置
     */
    public static CronField create(String hours) {
        // Only the exact string "*" gives HoursEvery. Clock trims the field before calling here.
        if (hours.equals("*")) {
            return new HoursEvery();
        }

        String[] dash = hours.split("-");
        // The first separator that splits the text decides the form, so "1-3,5" goes to
        // HoursRange.of, where parseInt throws NumberFormatException.
        if (dash.length == 2) {
            return HoursRange.of(dash[0], dash[1]);
        }

        String[] comma = hours.split(",");
        // A list needs at least two parts. "5" splits into one part and falls through.
        if (comma.length > 1) {
            return HoursList.of(comma);
        }

        String[] interval = hours.split("/");
        if (interval.length == 2) {
            return HoursInterval.of(interval[0], interval[1]);
        }

        // Anything left is parsed as a single hour. Text that parseInt rejects throws
        // NumberFormatException.
        return HoursValue.of(hours);
    }
}
