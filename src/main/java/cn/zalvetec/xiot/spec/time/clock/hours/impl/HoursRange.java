/*
 * Represents an hour field written as from-to, such as "9-17". Both ends are parsed and handed to
 * CronFieldRange for matching, and this class contributes the hour bounds 0 and 23.
 */
package cn.zalvetec.xiot.spec.time.clock.hours.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldRange;

/**
 * 小时表达式
 * 1. 起始小时-结束小时
 */
public class HoursRange extends CronFieldRange {
    public static HoursRange of(String from, String to) {
        // HoursFactory has already split on the dash, so "9-17" arrives as "9" and "17". A
        // negative start such as "-1-5" splits into three parts and never reaches this method.
        return new HoursRange(Integer.parseInt(from), Integer.parseInt(to));
    }

    /**
     * 构造函数
     *
     * @param from 起始小时
     * @param to   结束小时
     */
    public HoursRange(int from, int to) {
        super(from, to);
    }

    /**
     * 验证给定的小时是否在该范围内
     *
     * @param value 小时
     * @return true 在该范围内，反之不在
     */
    @Override
    public boolean check(int value) {
        // Delegates unchanged to CronFieldRange, so hour matching follows the base class.
        return super.check(value);
    }

    /**
     * 最大的小时
     *
     * @return 最大的小时
     */
    @Override
    public int max() {
        return 23;
    }

    /**
     * 最小的小时
     *
     * @return 最小的小时
     */
    @Override
    public int min() {
        return 0;
    }
}
