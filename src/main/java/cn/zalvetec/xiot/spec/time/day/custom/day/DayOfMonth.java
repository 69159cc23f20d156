/*
 * Day-of-month test; it also receives month and year.
 */
package cn.zalvetec.xiot.spec.time.day.custom.day;

/**
 * @description: 月份日
 */
public interface DayOfMonth {

    boolean check(int day, int month, int year);
}
