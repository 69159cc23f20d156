/*
 * Week field for an "a/b" token: both numbers are parsed and handed to CronFieldInterval, and each
 * date check is narrowed to the weekday before the inherited single-value check decides.
 */
package cn.zalvetec.xiot.spec.time.day.custom.week.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldInterval;
import cn.zalvetec.xiot.spec.time.day.custom.week.DayOfWeek;

/**
 * 星期字段
 * a/b 从a开始，每隔b个时间单元触发一次
 */
public class DayOfWeekInterval extends CronFieldInterval implements DayOfWeek {

    /**
     * Non-numeric text makes Integer.parseInt throw NumberFormatException, so a bad token fails at
     * construction, not at check time.
     */
    public static DayOfWeekInterval of(String start, String step) {
        return new DayOfWeekInterval(Integer.parseInt(start), Integer.parseInt(step));
    }

    public DayOfWeekInterval(int start, int step) {
        super(start, step);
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
        return 0;
    }
}
