/*
 * Contract for a day-of-week matcher that tests a date given as day of month, month, weekday and
 * year.
 */
package cn.zalvetec.xiot.spec.time.day.custom.week;

public interface DayOfWeek {
    boolean check(int dayOfMonth, int month, int weekday, int year);
}
