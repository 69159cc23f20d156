/*
 * Month matcher for a comma-separated list. Each entry is parsed to an integer, and membership
 * tests are left to CronFieldList with bounds 1..12.
 */
package cn.zalvetec.xiot.spec.time.day.custom.month.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldList;

import java.util.ArrayList;
import java.util.List;

public class MonthList extends CronFieldList {

    /**
     * Duplicates are kept as parsed; an empty element, as in "1,,2", or a non-numeric one throws
     * NumberFormatException.
     */
    public static MonthList of(String[] values) {
        List<Integer> fields = new ArrayList<>();
        for (String field : values) {
            fields.add(Integer.parseInt(field));
        }
        return new MonthList(fields);
    }

    public MonthList(List<Integer> list) {
        super(list);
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
