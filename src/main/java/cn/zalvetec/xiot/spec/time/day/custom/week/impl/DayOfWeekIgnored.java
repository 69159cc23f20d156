/*
 * Week field for the "?" token: it prints as "?" and, like the "*" form, its check returns true
 * for every date given.
 */
package cn.zalvetec.xiot.spec.time.day.custom.week.impl;

import cn.zalvetec.xiot.spec.time.day.custom.week.DayOfWeek;

/*
 * ? 任意
 */
public class DayOfWeekIgnored implements DayOfWeek {

    @Override
    public String toString() {
        return "?";
    }

    @Override
    public boolean check(int dayOfMonth, int month, int weekday, int year) {
        return true;
    }
}
