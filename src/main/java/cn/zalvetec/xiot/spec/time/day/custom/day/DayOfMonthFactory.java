/*
 * Turns the day-of-month part of a cron string into a DayOfMonth. create tries exact symbols first
 * ("*", "?", "L"), then the suffix forms "LW" and "W", then range, list and interval, and finally
 * treats the text as one number.
 */
package cn.zalvetec.xiot.spec.time.day.custom.day;

import cn.zalvetec.xiot.spec.time.day.custom.day.impl.DayOfMonthEvery;
import cn.zalvetec.xiot.spec.time.day.custom.day.impl.DayOfMonthIgnored;
import cn.zalvetec.xiot.spec.time.day.custom.day.impl.DayOfMonthInterval;
import cn.zalvetec.xiot.spec.time.day.custom.day.impl.DayOfMonthLast;
import cn.zalvetec.xiot.spec.time.day.custom.day.impl.DayOfMonthLastWeekday;
import cn.zalvetec.xiot.spec.time.day.custom.day.impl.DayOfMonthList;
import cn.zalvetec.xiot.spec.time.day.custom.day.impl.DayOfMonthRange;
import cn.zalvetec.xiot.spec.time.day.custom.day.impl.DayOfMonthValue;
import cn.zalvetec.xiot.spec.time.day.custom.day.impl.DayOfMonthWeekday;

/**
 * @description: 月份日工厂
 */
public class DayOfMonthFactory {

    /**
     * @description: 创建月份日
     */
    public static DayOfMonth create(String value) {
        if (value.equals("*")) {
            return new DayOfMonthEvery();
        }
        if (value.equals("?")) {
            return new DayOfMonthIgnored();
        }
        if (value.equals("L")) {
            return new DayOfMonthLast();
        }
        // "LW" must be checked before "W" because "LW" also ends with "W".
        if (value.endsWith("LW")) {
            return new DayOfMonthLastWeekday();
        }
        if (value.endsWith("W")) {
            // Every "W" is removed and the remaining text becomes the day number, so "15W" passes
            // "15".
            return new DayOfMonthWeekday(value.replace("W", ""));
        }
        // As in the seconds factory, "-" is tested before "," and "/", so a range wins over a list
        // or an interval.
        String[] range = value.split("-");
        if (range.length == 2) {
            return DayOfMonthRange.of(range[0], range[1]);
        }
        String[] list = value.split(",");
        if (list.length > 1) {
            return DayOfMonthList.of(list);
        }
        String[] interval = value.split("/");
        if (interval.length == 2) {
            return DayOfMonthInterval.of(interval[0], interval[1]);
        }
        return DayOfMonthValue.of(value);
    }
}
