/*
 * Represents an hour field that is a single number, such as "8". It is parsed with parseInt and
 * stored by CronFieldValue, and max and min give the hour bounds 0 and 23.
 */
package cn.zalvetec.xiot.spec.time.clock.hours.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldValue;

/**
 * 小时表达式
 */
public class HoursValue extends CronFieldValue {
    public static HoursValue of(String value) {
        // Text with spaces or letters makes parseInt throw NumberFormatException. HoursFactory
        // reaches this only after the other forms fail to split.
        return new HoursValue(Integer.parseInt(value));
    }

    public HoursValue(int value) {
        super(value);
    }

    /**
     * 比较的最大值
     *
     * @return 最大值
     */
    @Override
    public int max() {
        return 23;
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
