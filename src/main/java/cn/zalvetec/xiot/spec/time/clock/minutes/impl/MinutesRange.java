/*
 * Represents a minute field written as from-to, such as "10-40". Both ends are parsed and handed
 * to CronFieldRange, which does the matching, and this class adds the minute bounds 0 and 59.
 */
package cn.zalvetec.xiot.spec.time.clock.minutes.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldRange;

/**
 * 分钟表达式
 * 1. 起始分钟-结束分钟
 */
public class MinutesRange extends CronFieldRange {
    public static MinutesRange of(String from, String to) {
        // MinutesFactory has already split on the dash, so "10-40" arrives as "10" and "40".
        // Untrimmed parts with spaces make parseInt throw.
        return new MinutesRange(Integer.parseInt(from), Integer.parseInt(to));
    }

    /**
     * 构造函数
     *
     * @param from 起始分钟
     * @param to   结束分钟
     */
    public MinutesRange(int from, int to) {
        super(from, to);
    }

    /**
     * 最大的分钟
     *
     * @return 最大的分钟
     */
    @Override
    public int max() {
        return 59;
    }

    /**
     * 最小的分钟
     *
     * @return 最小的分钟
     */
    @Override
    public int min() {
        return 0;
    }
}
