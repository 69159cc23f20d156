/*
 * Year field for an "a,b,c" token: each piece is parsed to an int and collected into a new
 * ArrayList in token order, and matching is done by CronFieldList.
 */
package cn.zalvetec.xiot.spec.time.day.custom.year.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldList;

import java.util.ArrayList;
import java.util.List;

/**
 * 年字段
 * a,b,c 枚举，第a,b,c年
 */
public class YearList extends CronFieldList {

    /**
     * Duplicate years are kept as given, and a single non-numeric piece aborts the whole list.
     */
    public static YearList of(String[] values) {
        List<Integer> valueList = new ArrayList<>();
        for (String value : values) {
            valueList.add(Integer.parseInt(value));
        }
        return new YearList(valueList);
    }

    public YearList(List<Integer> valueList) {
        super(valueList);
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
