/*
 * Week field for an "nL" token, the last weekday n of a month. The constructor parses n and holds
 * it to 1..7. The check builds a Calendar at the month's last day, steps back to the nearest day
 * whose weekday is n, and compares that day number with the tested one. Weekday numbers follow
 * Calendar.DAY_OF_WEEK, with Sunday 1 and Saturday 7.
 */
package cn.zalvetec.xiot.spec.time.day.custom.week.impl;

import cn.zalvetec.xiot.spec.time.day.custom.week.DayOfWeek;

import java.util.Calendar;

/*
 * 指定某月的最后一个星期几
 */
public class DayOfWeekLast implements DayOfWeek {

    private int dayOfWeek;

    public DayOfWeekLast(String value) {
        this.dayOfWeek = Integer.parseInt(value);
        if (this.dayOfWeek < 1 || this.dayOfWeek > 7)
            throw new IllegalArgumentException("invalid value: " + value);
    }

    @Override
    public String toString() {
        return String.valueOf(dayOfWeek) + "L";
    }

    @Override
    public boolean check(int dayOfMonth, int month, int weekday, int year) {
        Calendar calendar = Calendar.getInstance();
        // month is 1-based here, Calendar.MONTH is 0-based
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // The month length is set by hand, and February gets 29 days whenever the year is
        // divisible by 4.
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
        int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // step back from the last day of the month to the wanted weekday
        int result = this.dayOfWeek - weekDay;
        // Suppose the last day is Saturday (7) and n is 5 (Thursday): result is -2, so the
        // calendar goes back two days. If the last day is Monday (2), result 3 becomes 3 - 7 = -4,
        // four days back to the Thursday. If result is 0, the last day itself is kept.
        if (result < 0) {
            calendar.add(Calendar.DAY_OF_MONTH, result);
            lastDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else if (result > 0) {
            calendar.add(Calendar.DAY_OF_MONTH, result - 7);
            lastDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        return lastDay == dayOfMonth;
    }

    public int dayOfWeek() {
        return this.dayOfWeek;
    }

    public void dayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}
