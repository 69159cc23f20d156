/*
 * Week field for the "*" token: it prints as "*", and its check accepts every date without looking
 * at any of its arguments.
 */
package cn.zalvetec.xiot.spec.time.day.custom.week.impl;

import cn.zalvetec.xiot.spec.time.day.custom.week.DayOfWeek;

/**
 * 星期字段
 * * 任意
 */
public class DayOfWeekEvery implements DayOfWeek {

    @Override
    public String toString() {
        return "*";
    }

    @Override
    public boolean check(int dayOfMonth, int month, int weekday, int year) {
        return true;
    }
}
