/*
 * Week field for an "a-b" token: both ends are parsed and kept by CronFieldRange, and each date
 * check passes only the weekday to the inherited check.
 */
package cn.zalvetec.xiot.spec.time.day.custom.week.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldRange;
import cn.zalvetec.xiot.spec.time.day.custom.week.DayOfWeek;

/**
 * 星期字段
 * a-b 范围，一周的第a天到第b天
 */
public class DayOfWeekRange extends CronFieldRange implements DayOfWeek {

    public static DayOfWeekRange of(String start, String end) {
        return new DayOfWeekRange(Integer.parseInt(start), Integer.parseInt(end));
    }

    public DayOfWeekRange(int start, int end) {
        super(start, end);
    }

    @Override
    public boolean check(int dayOfMonth, int month, int weekday, int year) {
        return check(weekday);
    }

    @Override
    public int max() {
        return 7;
    }

    /**
     * The minimum reported here is 1, while the interval week form reports 0.
     */
    @Override
    public int min() {
        return 1;
    }

}
