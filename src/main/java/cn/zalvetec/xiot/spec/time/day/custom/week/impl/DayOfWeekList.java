/*
 * Week field for an "a,b,c" token: each piece is parsed to an int and the list goes to
 * CronFieldList, whose single-value check is applied only to the weekday of the tested date.
 */
package cn.zalvetec.xiot.spec.time.day.custom.week.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldList;
import cn.zalvetec.xiot.spec.time.day.custom.week.DayOfWeek;

import java.util.ArrayList;
import java.util.List;

/**
 * 星期字段
 * a,b,c 枚举，一周的第a,b,c天
 */
public class DayOfWeekList extends CronFieldList implements DayOfWeek {

    /**
     * One non-numeric piece makes Integer.parseInt throw, so the whole token is rejected and no
     * partial list is built.
     */
    public static DayOfWeekList of(String[] values) {
        List<Integer> valueList = new ArrayList<>();
        for (String value : values) {
            valueList.add(Integer.parseInt(value));
        }
        return new DayOfWeekList(valueList);
    }

    public DayOfWeekList(List<Integer> valueList) {
        super(valueList);
    }

    @Override
    public boolean check(int dayOfMonth, int month, int weekday, int year) {
        return check(weekday);
    }

    @Override
    public int max() {
        return 7;
    }

    @Override
    public int min() {
        return 1;
    }
}
