/*
 * Represents a comma-separated minute field such as "0,15,30". Each part becomes an Integer, and
 * the list goes to CronFieldList. The subclass supplies only the minute bounds 0 and 59 through
 * max and min.
 */
package cn.zalvetec.xiot.spec.time.clock.minutes.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldList;

import java.util.ArrayList;
import java.util.List;

/**
 * 分钟表达式
 * 1,2,3,4,...,n
 */
public class MinutesList extends CronFieldList {
    /**
     * 使用给定的字符串数组构造一个 {@link MinutesList} 实例
     *
     * @param minutes 分钟数组，如 [1,2,3,4,...,n]
     */
    public static MinutesList of(String[] minutes) {
        // Parts keep their order and any duplicates. A part with spaces or letters, as in "0, 30",
        // makes parseInt throw NumberFormatException.
        List<Integer> list = new ArrayList<>();
        for (String minute : minutes) {
            list.add(Integer.parseInt(minute));
        }
        return new MinutesList(list);
    }

    /**
     * 构造函数
     *
     * @param minutes 分钟列表
     */
    public MinutesList(List<Integer> minutes) {
        super(minutes);
    }

    /**
     * 最大的时间
     *
     * @return 最大的时间
     */
    @Override
    public int max() {
        return 59;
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
