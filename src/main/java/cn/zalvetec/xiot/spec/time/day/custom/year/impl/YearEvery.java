/*
 * Year field for "*": its check accepts any year, and the bounds it reports are 1970 to 2099.
 */
package cn.zalvetec.xiot.spec.time.day.custom.year.impl;

import cn.zalvetec.xiot.spec.time.cron.CronField;

/**
 * 年字段
 * * 任意
 */
public class YearEvery implements CronField {

    @Override
    public String toString() {
        return "*";
    }

    /**
     * The value is never examined, so even years outside 1970..2099 pass.
     */
    @Override
    public boolean check(int value) {
        return true;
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
