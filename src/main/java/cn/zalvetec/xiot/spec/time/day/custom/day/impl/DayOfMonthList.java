/*
 * Day-of-month matcher for a comma-separated list of days. Membership tests go to CronFieldList
 * using only the day, and the values are bounded to 1..31.
 */
package cn.zalvetec.xiot.spec.time.day.custom.day.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldList;
import cn.zalvetec.xiot.spec.time.day.custom.day.DayOfMonth;

import java.util.ArrayList;
import java.util.List;

public class DayOfMonthList extends CronFieldList implements DayOfMonth {

    /**
     * Elements are parsed in order. One that is not a plain integer, such as " 5" with a space,
     * throws NumberFormatException and no list is built.
     */
    public static DayOfMonthList of(String[] values) {
        List<Integer> fields = new ArrayList<>();
        for (String field : values) {
            fields.add(Integer.parseInt(field));
        }
        return new DayOfMonthList(fields);
    }

    public DayOfMonthList(List<Integer> list) {
        super(list);
    }

    @Override
    public boolean check(int dayOfMonth, int month, int year) {
        return check(dayOfMonth);
    }

    @Override
    public int max() {
        return 31;
    }

    @Override
    public int min() {
        return 1;
    }
}
