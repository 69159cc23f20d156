/*
 * Implements the "*" hour field, which accepts every value and prints back as "*" so that
 * Clock.toString reproduces it. max and min report the 0-23 bounds of the hour unit through the
 * CronField contract.
 */
package cn.zalvetec.xiot.spec.time.clock.hours.impl;

import cn.zalvetec.xiot.spec.time.cron.CronField;

/**
 * 小时表达式
 * 1. *
 */
public class HoursEvery implements CronField {
    /**
     * 字符串格式
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        return "*";
    }

    /**
     * 验证是否在该表达式的范围内
     *
     * @param value 小时
     * @return true 表示在该范围内，反之不在
     */
    @Override
    public boolean check(int value) {
        // No range test is made, so out-of-range numbers such as 25 or -1 are also accepted.
        return true;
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
