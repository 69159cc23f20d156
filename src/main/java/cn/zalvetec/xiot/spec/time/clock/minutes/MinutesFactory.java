/*
 * Turns one minute field of a clock expression into a CronField. It tests for "*", "a-b",
 * "a,b,...", "a/b" and a single number, in that order, exactly as HoursFactory does for hours.
 */
package cn.zalvetec.xiot.spec.time.clock.minutes;

import cn.zalvetec.xiot.spec.time.clock.minutes.impl.MinutesEvery;
import cn.zalvetec.xiot.spec.time.clock.minutes.impl.MinutesInterval;
import cn.zalvetec.xiot.spec.time.clock.minutes.impl.MinutesList;
import cn.zalvetec.xiot.spec.time.clock.minutes.impl.MinutesRange;
import cn.zalvetec.xiot.spec.time.clock.minutes.impl.MinutesValue;
import cn.zalvetec.xiot.spec.time.cron.CronField;

/**
 * 分钟表达式工厂类
 */
public class MinutesFactory {
    /**
     * 根据配置创建分钟
     *
     * @param minutes 分钟的配置
     */
    public static CronField create(String minutes) {
        // Only the exact string "*" gives MinutesEvery. Clock trims the field before calling here.
        if (minutes.equals("*")) {
            return new MinutesEvery();
        }

        String[] dash = minutes.split("-");
        // The first separator that splits the text decides the form, so "10-20,30" goes to
        // MinutesRange.of, where parseInt throws NumberFormatException.
        if (dash.length == 2) {
            return MinutesRange.of(dash[0], dash[1]);
        }

        String[] comma = minutes.split(",");
        // A list needs at least two parts. "15" splits into one part and falls through.
        if (comma.length > 1) {
            return MinutesList.of(comma);
        }

        String[] interval = minutes.split("/");
        if (interval.length == 2) {
            return MinutesInterval.of(interval[0], interval[1]);
        }

        // Anything left is parsed as a single minute. Text that parseInt rejects throws
        // NumberFormatException.
        return MinutesValue.of(minutes);
    }
}
