/*
 * Day-of-month matcher for a "from-to" token. check delegates to CronFieldRange using only the
 * day, and min and max give the 1..31 bounds.
 */
package cn.zalvetec.xiot.spec.time.day.custom.day.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldRange;
import cn.zalvetec.xiot.spec.time.day.custom.day.DayOfMonth;

public class DayOfMonthRange extends CronFieldRange implements DayOfMonth {

    public static DayOfMonthRange of(String from, String to) {
        // Both bounds are parsed as decimal integers; nothing here checks which of the two is
        // larger.
        return new DayOfMonthRange(Integer.parseInt(from), Integer.parseInt(to));
    }

    public DayOfMonthRange(int from, int to) {
        super(from, to);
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
