/*
 * Represents an hour field written as start/step, such as "0/6". It parses both numbers and passes
 * them to CronFieldInterval, adding only the hour bounds 0 and 23 through max and min.
 */
package cn.zalvetec.xiot.spec.time.clock.hours.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldInterval;

/**
 * 小时表达式
 * 1. 起始时间/间隔小时数
 * 2. 起始时间+(n*间隔小时数)，其中 n 为 0, 1, 2, 3, ...
 */
public class HoursInterval extends CronFieldInterval {
    public static HoursInterval of(String start, String step) {
        return new HoursInterval(Integer.parseInt(start), Integer.parseInt(step));
    }

    /**
     * 构造函数
     *
     * @param start 开始时间
     * @param step  步进，也即间隔多少个小时
     */
    public HoursInterval(int start, int step) {
        super(start, step);
    }

    /**
     * 最大的时间
     *
     * @return 最大的时间
     */
    @Override
    public int max() {
        return 23;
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
