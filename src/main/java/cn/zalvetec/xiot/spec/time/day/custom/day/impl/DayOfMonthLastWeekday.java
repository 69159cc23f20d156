/*
 * Day-of-month matcher for the "LW" token. check picks a month length from the month number, steps
 * back from a Saturday or Sunday, and accepts only the resulting day.
 */
package cn.zalvetec.xiot.spec.time.day.custom.day.impl;

import cn.zalvetec.xiot.spec.time.day.custom.day.DayOfMonth;

import java.util.Calendar;

public class DayOfMonthLastWeekday implements DayOfMonth {
    @Override
    public String toString() {
        return "LW";
    }

    @Override
    public boolean check(int dayOfMonth, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // Month numbers are 1-based (1 = January); a value outside 1..12 matches no case and
        // leaves the Calendar's day as it was.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                calendar.set(Calendar.DAY_OF_MONTH, 31);
                break;
            case 2:
                // February gets 29 days whenever the year is divisible by 4, e.g. year 2024 gives
                // 29 and 2023 gives 28.
                if (year % 4 == 0) {
                    calendar.set(Calendar.DAY_OF_MONTH, 29);
                } else {
                    calendar.set(Calendar.DAY_OF_MONTH, 28);
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                calendar.set(Calendar.DAY_OF_MONTH, 30);
                break;
        }
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // A Saturday moves the day back by one and a Sunday by two, e.g. day 31 on a Sunday
        // becomes 29; other weekdays keep the day unchanged.
        if (week == Calendar.SATURDAY) {
            day--;
        } else if (week == Calendar.SUNDAY) {
            day--;
            day--;
        }
        return day == dayOfMonth;
    }
}
