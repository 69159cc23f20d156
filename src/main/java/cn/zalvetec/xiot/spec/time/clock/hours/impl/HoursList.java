/*
 * Represents a comma-separated hour field such as "1,3,5". Each part becomes an Integer, and the
 * list goes to CronFieldList. The subclass supplies only the hour bounds 0 and 23 through max and
 * min.
 */
package cn.zalvetec.xiot.spec.time.clock.hours.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldList;

import java.util.ArrayList;
import java.util.List;

/**
 * 小时表达式
 * 1,2,3,4,...,n
 */
public class HoursList extends CronFieldList {
    /**
     * 使用给定的字符串数组构造一个 {@link HoursList} 实例
     *
     * @param hours 小时数组，如 [1,2,3,4,...,n]
     */
    public static HoursList of(String[] hours) {
        // Parts keep their order and any duplicates. A part with spaces or letters, as in "1, 3",
        // makes parseInt throw NumberFormatException.
        List<Integer> list = new ArrayList<>();
        for (String hour : hours) {
            list.add(Integer.parseInt(hour));
        }
        return new HoursList(list);
    }

    /**
     * 构造函数
     *
     * @param hours 小时列表
     */
    public HoursList(List<Integer> hours) {
        super(hours);
    }

    /**
     * 最大的时间
     *
     * @return 最大的时间
     */
    @Override
    public int max() {
        return 23;
    }

    /**
     * 最小的时间
     *
     * @return 最小的时间
     */
    @Override
    public int min() {
        return 0;
    }
}
