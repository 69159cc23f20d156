/*
 * Describes a daily time window between two Time values and tests whether a minute of the day
 * falls inside it. Text such as "08:00-17:00" is split on the dash, and each half goes to Time.of,
 * which checks the hour and minute ranges. validate works in minutes since midnight. A start that
 * is not before the end is treated as a window that crosses midnight.
 */
package cn.zalvetec.xiot.spec.time.between;

/**
 * 表示一段时间
 */
public class Between {
    public static Between of(String s) {
        // Exactly one dash is required. The "08:00 - 17:00" form that toString prints parses back,
        // because Time.of trims the spaces around each number.
        String[] ss = s.split("-");
        if (ss.length != 2) {
            throw new IllegalArgumentException("invalid value: " + s);
        }
        return new Between(ss[0], ss[1]);
    }

    /**
     * 开始时间
     */
    private Time starting;

    /**
     * 结束时间
     */
    private Time end;

    /**
     * 使用指定的开始和结束时间构造一个新的对象
     *
     * @param starting 开始时间
     * @param end      结束时间
     */
    public Between(String starting, String end) {
        this(Time.of(starting), Time.of(end));
    }

    /**
     * 使用指定的开始和结束时间构造一个新的对象
     *
     * @param starting 开始时间
     * @param end      结束时间
     */
    public Between(Time starting, Time end) {
        this.starting = starting;
        this.end = end;
    }

    /**
     * 获取开始时间
     *
     * @return 开始时间
     */
    public Time start() {
        return this.starting;
    }

    /**
     * 设置开始时间
     *
     * @param starting 开始时间
     * @return this
     */
    public Between start(Time starting) {
        this.starting = starting;
        return this;
    }

    /**
     * 获取结束时间
     *
     * @return 结束时间
     */
    public Time end() {
        return this.end;
    }

    /**
     * 设置结束时间
     *
     * @param end 结束时间
     * @return this
     */
    public Between end(Time end) {
        this.end = end;
        return this;
    }

    /**
     * 验证指定分钟是否在该时间内
     *
     * @param value 当日的第几分钟
     * @return true 表示在该时间断内，反之不在
     */
    public boolean validate(int value) {
        // Both ends become minutes since midnight, e.g. 08:30 gives 8*60+30 = 510.
        int starting = this.starting.hours() * 60 + this.starting.minutes();
        int end = this.end.hours() * 60 + this.end.minutes();

        // Both ends are inclusive, so for 08:00-17:00 the values 480 and 1020 both match.
        if (starting < end) {
            return value >= starting && value <= end;

        } else {
            // Wrapping window: 22:00-06:00 gives 1320 and 360, so 1320..1440 and 0..360 match
            // while 720 does not. Equal ends such as 08:00-08:00 match every value from 0 to 1440.
            return value >= starting && value <= 1440 || value >= 0 && value <= end;
        }
    }

    @Override
    public String toString() {
        return String.format("%s - %s", starting.toString(), end.toString());
    }
}
