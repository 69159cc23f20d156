/*
 * Year field for a single number, the fallback YearFactory uses when no other form matches;
 * matching is left to CronFieldValue.
 */
package cn.zalvetec.xiot.spec.time.day.custom.year.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldValue;

/**
 * 年字段
 * a 值，第a年
 */
public class YearValue extends CronFieldValue {

    public static YearValue of(String value) {
        return new YearValue(Integer.parseInt(value));
    }

    public YearValue(int value) {
        super(value);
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
