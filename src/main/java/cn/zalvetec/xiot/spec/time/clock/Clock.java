/*
 * Matches a time of day against three cron-style fields, given in seconds, minutes, hours order.
 * Text like "0 30 8" is split into three fields, and each is trimmed and passed to SecondsFactory,
 * MinutesFactory and HoursFactory, which choose the CronField form for that unit. The integer
 * constructor wraps each number in the Value class of its unit. check asks each field in turn and
 * passes only when all three accept.
 */
package cn.zalvetec.xiot.spec.time.clock;

import cn.zalvetec.xiot.spec.time.clock.hours.HoursFactory;
import cn.zalvetec.xiot.spec.time.clock.hours.impl.HoursValue;
import cn.zalvetec.xiot.spec.time.clock.minutes.MinutesFactory;
import cn.zalvetec.xiot.spec.time.clock.minutes.impl.MinutesValue;
import cn.zalvetec.xiot.spec.time.clock.seconds.SecondsFactory;
import cn.zalvetec.xiot.spec.time.clock.seconds.impl.SecondsValue;
import cn.zalvetec.xiot.spec.time.cron.CronField;

/**
 * 表示时钟：秒 分 时
 */
public class Clock {
    public static Clock of(String s) {
        // Fields must be separated by single spaces. A doubled space yields an empty element, so
        // the count is no longer three and the text is rejected.
        String[] ss = s.split(" ");
        if (ss.length != 3) {
            throw new IllegalArgumentException("invalid value: " + s);
        }

        return new Clock(ss[0], ss[1], ss[2]);
    }

    /**
     * 秒
     */
    private CronField seconds;

    /**
     * 分钟
     */
    private CronField minutes;

    /**
     * 小时
     */
    private CronField hours;

    /**
     * 构造函数
     *
     * @param hours   小时
     * @param minutes 分钟
     * @param seconds 秒
     */
    public Clock(String seconds, String minutes, String hours) {
        // Arguments run seconds, minutes, hours, the reverse of the Javadoc order. Each one is
        // trimmed before its factory sees it.
        this(
                SecondsFactory.create(seconds.trim()),
                MinutesFactory.create(minutes.trim()),
                HoursFactory.create(hours.trim())
        );
    }

    /**
     * 构造函数
     *
     * @param hours   小时
     * @param minutes 分钟
     * @param seconds 秒
     */
    public Clock(int seconds, int minutes, int hours) {
        // Each number becomes a fixed single-value field of its own unit: SecondsValue,
        // MinutesValue or HoursValue.
        this(new SecondsValue(seconds), new MinutesValue(minutes), new HoursValue(hours));
    }

    /**
     * 构造函数
     *
     * @param hours   小时
     * @param minutes 分钟
     * @param seconds 秒
     */
    public Clock(CronField seconds, CronField minutes, CronField hours) {
        // Fields are stored as given. A null field makes check throw NullPointerException once it
        // reaches that field.
        this.seconds = seconds;
        this.minutes = minutes;
        this.hours = hours;
    }

    /**
     * 获取秒
     *
     * @return 秒
     */
    public CronField seconds() {
        return this.seconds;
    }

    /**
     * 设置秒
     */
    public void seconds(CronField seconds) {
        this.seconds = seconds;
    }

    /**
     * 获取分钟
     *
     * @return 分钟
     */
    public CronField minutes() {
        return this.minutes;
    }

    /**
     * 设置分钟
     */
    public void minutes(CronField minutes) {
        this.minutes = minutes;
    }

    /**
     * 获取小时
     *
     * @return 小时
     */
    public CronField hours() {
        return this.hours;
    }

    /**
     * 设置小时
     */
    public void hours(CronField hours) {
        this.hours = hours;
    }

    /**
     * 检查时间是否吻合
     *
     * @param hours   指定的小时
     * @param minutes 指定的分钟
     * @param seconds 指定的秒
     * @return true 表示吻合，反之不吻合
     */
    public boolean check(int seconds, int minutes, int hours) {
        // Fields are asked seconds first, and the first refusal returns false without consulting
        // the rest. If seconds refuse, minutes and hours are never checked, even when the minutes
        // field is a MinutesEvery that accepts anything.
        if (!this.seconds.check(seconds)) {
            return false;
        }

        if (!this.minutes.check(minutes)) {
            return false;
        }

        if (!this.hours.check(hours)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Prints the fields in the same seconds, minutes, hours order that of() reads, using each
        // field's own toString.
        return String.format("%s %s %s", this.seconds, this.minutes, this.hours);
    }
}
