/*
 * Seconds field for "start/step" text: of parses both parts with Integer.parseInt, and the
 * CronFieldInterval constructor requires each to lie in 0–59.
 */
package cn.zalvetec.xiot.spec.time.clock.seconds.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldInterval;

/**
 * @description: 秒表达式-间隔秒
 */
public class SecondsInterval extends CronFieldInterval {

    public static SecondsInterval of(String start, String interval) {
        return new SecondsInterval(Integer.parseInt(start), Integer.parseInt(interval));
    }

    public SecondsInterval(int start, int interval) {
        super(start, interval);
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
