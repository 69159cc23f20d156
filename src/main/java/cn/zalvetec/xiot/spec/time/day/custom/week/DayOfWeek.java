/*
 * Contract for a day-of-week matcher that tests a date given as day, month, year and week.
 */
package cn.zalvetec.xiot.spec.time.day.custom.week;

public interface DayOfWeek {
    boolean check(int day, int month, int year, int week);
}
