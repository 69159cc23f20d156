/*
 * Day-of-month matcher for a "start/step" token. It reuses the CronFieldInterval matching logic
 * with only the day, and min and max supply the 1..31 bounds.
 */
package cn.zalvetec.xiot.spec.time.day.custom.day.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldInterval;
import cn.zalvetec.xiot.spec.time.day.custom.day.DayOfMonth;

public class DayOfMonthInterval extends CronFieldInterval implements DayOfMonth {

    public static DayOfMonthInterval of(String start, String step) {
        // Both parts must be decimal integers, or Integer.parseInt throws NumberFormatException,
        // e.g. for "1/x".
        return new DayOfMonthInterval(Integer.parseInt(start), Integer.parseInt(step));
    }

    public DayOfMonthInterval(int start, int step) {
        super(start, step);
    }

    @Override
    public boolean check(int dayOfMonth, int month, int year) {
        return check(dayOfMonth);
    }

    @Override
    public int max() {
        return 31;
    }

    @Override
    public int min() {
        return 1;
    }
}
