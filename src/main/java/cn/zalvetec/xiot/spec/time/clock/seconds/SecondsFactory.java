/*
 * Turns the seconds part of a cron string into a CronField. create tests the text against each
 * form in a fixed order and passes the parts to that form's of method, which parses them as
 * integers.
 */
package cn.zalvetec.xiot.spec.time.clock.seconds;

import cn.zalvetec.xiot.spec.time.clock.seconds.impl.SecondsEvery;
import cn.zalvetec.xiot.spec.time.clock.seconds.impl.SecondsInterval;
import cn.zalvetec.xiot.spec.time.clock.seconds.impl.SecondsList;
import cn.zalvetec.xiot.spec.time.clock.seconds.impl.SecondsRange;
import cn.zalvetec.xiot.spec.time.clock.seconds.impl.SecondsValue;
import cn.zalvetec.xiot.spec.time.cron.CronField;

/**
 * @description: 秒表达式工厂
 */
public class SecondsFactory {

    /**
     * @description: 创建秒表达式
     */
    public static CronField create(String value) {
        if (value.equals("*")) {
            return new SecondsEvery();
        }
        // Splitting on "-" runs before "," and "/", so "10-20" becomes a range, "5,15" a list,
        // "0/15" an interval, and text with none of these a single value.
        String[] range = value.split("-");
        if (range.length == 2) {
            return SecondsRange.of(range[0], range[1]);
        }
        String[] list = value.split(",");
        if (list.length > 1) {
            return SecondsList.of(list);
        }
        String[] interval = value.split("/");
        if (interval.length == 2) {
            return SecondsInterval.of(interval[0], interval[1]);
        }
        return SecondsValue.of(value);
    }
}
