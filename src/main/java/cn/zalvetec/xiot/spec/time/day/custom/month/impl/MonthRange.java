/*
 * Month matcher for a "from-to" token. CronFieldRange does the comparison, and this class fixes
 * the 1..12 bounds.
 */
package cn.zalvetec.xiot.spec.time.day.custom.month.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldRange;

public class MonthRange extends CronFieldRange {

    public static MonthRange of(String from, String to) {
        // Both ends must be plain integers, or NumberFormatException is thrown.
        return new MonthRange(Integer.parseInt(from), Integer.parseInt(to));
    }

    public MonthRange(int from, int to) {
        super(from, to);
    }

    @Override
    public int max() {
        return 12;
    }

    @Override
    public int min() {
        return 1;
    }
}
