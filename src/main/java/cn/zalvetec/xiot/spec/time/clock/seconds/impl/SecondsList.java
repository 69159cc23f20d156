/*
 * Seconds field for comma-separated values: of parses each element in order into a list, and
 * CronFieldList rejects any value outside 0–59.
 */
package cn.zalvetec.xiot.spec.time.clock.seconds.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldList;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 秒表达式-指定秒
 */
public class SecondsList extends CronFieldList {

    public static SecondsList of(String[] input) {
        List<Integer> seconds = new ArrayList<>();
        for (String value : input) {
            // An element parseInt cannot read, such as " 5", throws NumberFormatException before
            // the field is built.
            seconds.add(Integer.parseInt(value));
        }
        return new SecondsList(seconds);
    }

    public SecondsList(List<Integer> value) {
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
