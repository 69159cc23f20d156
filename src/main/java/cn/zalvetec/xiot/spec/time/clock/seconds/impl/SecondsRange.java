/*
 * Seconds field for "start-end" text: of parses both bounds, and CronFieldRange requires each in
 * 0–59 with start below end.
 */
package cn.zalvetec.xiot.spec.time.clock.seconds.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldRange;

/**
 * @description: 秒表达式-指定范围
 */
public class SecondsRange extends CronFieldRange {

    public static SecondsRange of(String start, String end) {
        return new SecondsRange(Integer.parseInt(start), Integer.parseInt(end));
    }

    public SecondsRange(int start, int end) {
        super(start, end);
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
