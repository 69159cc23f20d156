/*
 * Day-of-month matcher rendered as "L": check compares the given day with the day-of-month of a
 * Calendar built from the current moment and moved one day ahead.
 */
package cn.zalvetec.xiot.spec.time.day.custom.day.impl;

import cn.zalvetec.xiot.spec.time.day.custom.day.DayOfMonth;

import java.util.Calendar;

public class DayOfMonthLast implements DayOfMonth {
    @Override
    public String toString() {
        return "L";
    }

    @Override
    public boolean check(int dayOfMonth, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return dayOfMonth > calendar.get(Calendar.DAY_OF_MONTH);
    }
}
