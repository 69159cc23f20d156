/*
 * Implements the "*" minute field, which accepts every value and prints back as "*" so that
 * Clock.toString reproduces it. max and min report the 0-59 bounds of the minute unit through the
 * CronField contract.
 */
package cn.zalvetec.xiot.spec.time.clock.minutes.impl;

import cn.zalvetec.xiot.spec.time.cron.CronField;

/**
 * 分钟表达式
 * 1. *
 */
public class MinutesEvery implements CronField {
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
     * @param value 分钟
     * @return true 表示在该范围内，反之不在
     */
    @Override
    public boolean check(int value) {
        // No range test is made, so out-of-range numbers such as 60 or -1 are also accepted.
        return true;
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
