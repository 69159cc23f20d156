/*
 * Month matcher for a "start/step" token. CronFieldInterval does the matching, and this class only
 * supplies the 1..12 month bounds.
 */
package cn.zalvetec.xiot.spec.time.day.custom.month.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldInterval;

public class MonthInterval extends CronFieldInterval {

    public static MonthInterval of(String start, String step) {
        // Throws NumberFormatException if either part is not an integer.
        return new MonthInterval(Integer.parseInt(start), Integer.parseInt(step));
    }

    public MonthInterval(int start, int step) {
        super(start, step);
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
