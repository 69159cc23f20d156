/*
 * Week field for an "n#k" token, the k-th weekday n of a month. The constructor parses both
 * numbers and keeps n within 1..7 and k within 1..6. The check asks the private dayOfMonth helper
 * for a target day number and compares it with the tested day, throwing IllegalArgumentException
 * when the helper yields 0.
 */
package cn.zalvetec.xiot.spec.time.day.custom.week.impl;

import cn.zalvetec.xiot.spec.time.day.custom.week.DayOfWeek;

import java.util.Calendar;

/*
 * 指定某月第几个星期几
 */
public class DayOfWeekNth implements DayOfWeek {

    private int dayOfWeek;
    private int whichWeek;

    public DayOfWeekNth(String dayOfWeek, String whichWeek) {
        this.dayOfWeek = Integer.parseInt(dayOfWeek);
        this.whichWeek = Integer.parseInt(whichWeek);
        if (this.dayOfWeek < 1 || this.dayOfWeek > 7)
            throw new IllegalArgumentException("invalid value: " + dayOfWeek);
        if (this.whichWeek < 1 || this.whichWeek > 6)
            throw new IllegalArgumentException("invalid value: " + whichWeek);
    }

    @Override
    public String toString() {
        return String.valueOf(this.dayOfWeek) + "#" + String.valueOf(this.whichWeek);
    }

    @Override
    public boolean check(int dayOfMonth, int month, int weekday, int year) {
        int thatDay = dayOfMonth(month, year);
        if (thatDay == 0)
            throw new IllegalArgumentException("dayOfMonth error!");
        return thatDay == dayOfMonth;
    }

    private int dayOfMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // weekDay is the Calendar.DAY_OF_WEEK of the 1st of the month, Sunday 1 through Saturday
        // 7.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        int first = weekDay <= this.dayOfWeek ? this.dayOfWeek - weekDay + 1 : this.dayOfWeek - weekDay + 8;
        switch (this.whichWeek) {
            case 1:
                // With k = 1, if the 1st is a Tuesday (3) and n is 5 (Thursday), the result is 5 -
                // 3 + 1 = 3. If the 1st falls later in the week than n, a week is added.
                if (weekDay <= this.dayOfWeek) {
                    return dayOfWeek - weekDay + 1;
                } else {
                    return dayOfWeek - weekDay + 8;
                }
            case 2:
                // Cases 2 to 4 add whole weeks to the first occurrence.
                return first + 7;
            case 3:
                return first + 2*7;
            case 4:
                return first + 3*7;
            // A k of 5 or 6 adds further weeks; a day beyond the month's end matches nothing.
            default:
                return first + (this.whichWeek - 1) * 7;
        }
    }

    public int dayOfWeek() {
        return dayOfWeek;
    }

    public void dayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int whichWeek() {
        return whichWeek;
    }

    public void whichWeek(int whichWeek) {
        this.whichWeek = whichWeek;
    }
}
