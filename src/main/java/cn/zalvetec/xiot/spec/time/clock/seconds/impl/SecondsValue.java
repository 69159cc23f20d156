/*
 * Seconds field for one number: of parses the text, and CronFieldValue rejects anything outside
 * 0–59, so "60" throws IllegalArgumentException.
 */
package cn.zalvetec.xiot.spec.time.clock.seconds.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldValue;

/**
 * @description: 秒表达式-指定秒
 */
public class SecondsValue extends CronFieldValue {

    public static SecondsValue of(String value) {
        return new SecondsValue(Integer.parseInt(value));
    }

    public SecondsValue(int value) {
        super(value);
    }

    @Override
    public int max() {
        return 59;
    }

    @Override
    public int min() {
        return 0;
    }
}
