/*
 * Year field for an "a/b" token: both numbers are parsed, matching is left to CronFieldInterval,
 * and the bounds reported are 1970 to 2099.
 */
package cn.zalvetec.xiot.spec.time.day.custom.year.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldInterval;

/**
 * 年字段
 * a/b 从a开始，每隔b个时间单元触发一次
 */
public class YearInterval extends CronFieldInterval {

    /**
     * If either piece is non-numeric, Integer.parseInt throws NumberFormatException.
     */
    public static YearInterval of(String start, String step) {
        return new YearInterval(Integer.parseInt(start), Integer.parseInt(step));
    }

    public YearInterval(int start, int step) {
        super(start, step);
    }

    @Override
    public int max() {
        return 2099;
    }

    @Override
    public int min() {
        return 1970;
    }
}
