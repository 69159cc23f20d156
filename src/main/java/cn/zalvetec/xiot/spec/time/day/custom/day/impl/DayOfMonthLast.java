/*
 * Day-of-month matcher rendered as "L": check accepts only the last day of the given month and
 * year.
 */
package cn.zalvetec.xiot.spec.time.day.custom.day.impl;

import cn.zalvetec.xiot.spec.time.day.custom.day.DayOfMonth;

import java.time.YearMonth;

public class DayOfMonthLast implements DayOfMonth {
    @Override
    public String toString() {
        return "L";
    }

    @Override
    public boolean check(int dayOfMonth, int month, int year) {
        return dayOfMonth == YearMonth.of(year, month).lengthOfMonth();
    }
}
