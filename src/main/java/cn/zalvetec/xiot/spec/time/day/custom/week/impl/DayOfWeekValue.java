/*
 * Week field for a single number: the value is parsed and kept by CronFieldValue, and the check
 * compares it with the weekday alone, ignoring day, month and year.
 */
package cn.zalvetec.xiot.spec.time.day.custom.week.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldValue;
import cn.zalvetec.xiot.spec.time.day.custom.week.DayOfWeek;

/**
 * 星期字段
 * a 值，一周的第a天
 */
public class DayOfWeekValue extends CronFieldValue implements DayOfWeek {

    /**
     * Non-numeric text throws NumberFormatException from Integer.parseInt.
     */
    public static DayOfWeekValue of(String value) {
        return new DayOfWeekValue(Integer.parseInt(value));
    }

    public DayOfWeekValue(int value) {
        super(value);
    }

    @Override
    public boolean check(int dayOfMonth, int month, int weekday, int year) {
        return check(weekday);
    }

    @Override
    public int max() {
        return 7;
    }

    @Override
    public int min() {
        return 1;
    }
}
