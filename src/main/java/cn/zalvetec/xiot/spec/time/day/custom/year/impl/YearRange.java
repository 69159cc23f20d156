/*
 * Year field for an "a-b" token, built by YearFactory when splitting on "-" gives exactly two
 * pieces; both ends are parsed and stored by CronFieldRange.
 */
package cn.zalvetec.xiot.spec.time.day.custom.year.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldRange;

/**
 * 年字段
 * a-b 范围，第a年到第b年
 */
public class YearRange extends CronFieldRange {

    public static YearRange of(String start, String end) {
        return new YearRange(Integer.parseInt(start), Integer.parseInt(end));
    }

    public YearRange(int start, int end) {
        super(start, end);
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
