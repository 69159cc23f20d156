/*
 * Represents a minute field written as start/step, such as "0/15". It parses both numbers and
 * passes them to CronFieldInterval, adding only the minute bounds 0 and 59 through max and min.
 */
package cn.zalvetec.xiot.spec.time.clock.minutes.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldInterval;

/**
 * 分钟表达式
 * 1. 起始时间/间隔分钟数
 * 2. 起始时间+(n*间隔分钟数)，其中 n 为 0, 1, 2, 3, ...
 */
public class MinutesInterval extends CronFieldInterval {
    public static MinutesInterval of(String start, String step) {
        return new MinutesInterval(Integer.parseInt(start), Integer.parseInt(step));
    }

    /**
     * 构造函数
     *
     * @param start 开始时间
     * @param step  步进，也即间隔多少个分钟
     */
    public MinutesInterval(int start, int step) {
        super(start, step);
    }

    /**
     * 最大的时间
     *
     * @return 最大的时间
     */
    @Override
    public int max() {
        return 59;
    }

    /**
     * 最小的时间
     *
     * @return 最小的时间
     */
    @Override
    public int min() {
        return 0;
    }
}
