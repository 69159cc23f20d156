/*
 * Month matcher for one numeric month, with CronFieldValue doing the comparison within the 1..12
 * bounds.
 */
package cn.zalvetec.xiot.spec.time.day.custom.month.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldValue;

public class MonthValue extends CronFieldValue {

    public static MonthValue of(String field) {
        // Throws NumberFormatException unless the field is an integer.
        return new MonthValue(Integer.parseInt(field));
    }

    public MonthValue(int month) {
        super(month);
    }

    @Override
    public int max() {
        return 12;
    }

    @Override
    public int min() {
        return 1;
    }
}
