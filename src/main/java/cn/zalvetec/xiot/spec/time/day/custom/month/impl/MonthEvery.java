/*
 * Month field that matches every month: check accepts any value, the bounds are 1..12, and
 * toString renders "*".
 */
package cn.zalvetec.xiot.spec.time.day.custom.month.impl;

import cn.zalvetec.xiot.spec.time.cron.CronField;

public class MonthEvery implements CronField {
    @Override
    public String toString() {
        return "*";
    }

    @Override
    public boolean check(int value) {
        return true;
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
