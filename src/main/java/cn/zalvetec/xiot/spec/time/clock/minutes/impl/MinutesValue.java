/*
 * Represents a minute field that is a single number, such as "30". It is parsed with parseInt and
 * stored by CronFieldValue, and max and min give the minute bounds 0 and 59.
 */
package cn.zalvetec.xiot.spec.time.clock.minutes.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldValue;

/**
 * 分钟表达式
 */
public class MinutesValue extends CronFieldValue {
    public static MinutesValue of(String value) {
        // Text with spaces or letters makes parseInt throw NumberFormatException. MinutesFactory
        // reaches this only after the other forms fail to split.
        return new MinutesValue(Integer.parseInt(value));
    }

    public MinutesValue(int value) {
        super(value);
    }

    /**
     * 比较的最大值
     *
     * @return 最大值
     */
    @Override
    public int max() {
        return 59;
    }

    /**
     * 比较的最小值
     *
     * @return 最小值
     */
    @Override
    public int min() {
        return 0;
    }
}
