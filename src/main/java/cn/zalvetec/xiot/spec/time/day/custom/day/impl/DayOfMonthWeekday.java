/*
 * Day-of-month matcher for an "xW" token. The constructor parses x. check finds the weekday of day
 * x in the given month and year, shifts x according to that weekday, and accepts only the
 * shifted day.
 */
package cn.zalvetec.xiot.spec.time.day.custom.day.impl;

import cn.zalvetec.xiot.spec.time.day.custom.day.DayOfMonth;

import java.util.Calendar;

public class DayOfMonthWeekday implements DayOfMonth {
    /**
     * The target day, parsed from the token without its W; it can be read and replaced through the
     * day accessors.
     */
    private int day;

    // xW
    public DayOfMonthWeekday(String field) {
        day = Integer.parseInt(field);
    }

    @Override
    public String toString() {
        return day + "W";
    }

    @Override
    public boolean check(int dayOfMonth, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        int checkVal = 0;
        // A Saturday maps to the day before, a Sunday to the day after, and any other day stays as
        // it is; e.g. day 10 on a Sunday gives 11, and on a Saturday gives 9.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SATURDAY:
                checkVal = day - 1;
                // When x is 1 and falls on a Saturday, day - 1 would be 0, so the match moves
                // forward to day 3 instead.
                if (checkVal == 0) {
                    checkVal = day + 2;
                }
                break;
            case Calendar.SUNDAY:
                checkVal = day + 1;
                // When x is the month's last day and falls on a Sunday, the day after lies in the
                // next month, so the match moves back to the Friday instead.
                if (checkVal > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    checkVal = day - 2;
                }
                break;
            case Calendar.MONDAY:
            case Calendar.TUESDAY:
            case Calendar.WEDNESDAY:
            case Calendar.THURSDAY:
            case Calendar.FRIDAY:
                checkVal = day;
                break;
        }
        return dayOfMonth == checkVal;
    }

    public int day() {
        return day;
    }

    public void day(int day) {
        this.day = day;
    }
}
