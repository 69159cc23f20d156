/*
 * Seconds field for "*": check accepts every value, the bounds report 0–59, and toString returns
 * the matched text.
 */
package cn.zalvetec.xiot.spec.time.clock.seconds.impl;

import cn.zalvetec.xiot.spec.time.cron.CronField;

/**
 * @description: 秒表达式-每秒
 */
public class SecondsEvery implements CronField {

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
        return 59;
    }

    @Override
    public int min() {
        return 0;
    }
}
