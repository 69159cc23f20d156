/*
 * Base for list fields: the constructor copies the given numbers one by one after checking each
 * against min and max. check then tests whether a value is a member.
 */
package cn.zalvetec.xiot.spec.time.cron;

import cn.zalvetec.xiot.spec.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: cron表达式-列表
 */
public abstract class CronFieldList implements CronField {

    private List<Integer> values = new ArrayList<>();

    public CronFieldList(List<Integer> values) {
        for (Integer value : values) {
            // A null element throws NullPointerException here when it is unboxed for the
            // comparison.
            if (value < min() || value > max()) {
                throw new IllegalArgumentException("invalid value: " + value);
            }
            this.values.add(value);
        }
    }

    @Override
    public String toString() {
        return StringUtils.join(values, ",");
    }

    @Override
    public boolean check(int value) {
        // An empty list matches nothing, and duplicate values change nothing.
        return values.contains(value);
    }

    public List<Integer> values() {
        return values;
    }

    public void values(List<Integer> value) {
        this.values = value;
    }
}
