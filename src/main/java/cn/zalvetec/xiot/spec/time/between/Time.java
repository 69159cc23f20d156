/*
 * Holds an hour of 0-23 and a minute of 0-59, parsed from "HH:mm" text and printed back
 * zero-padded. The constructor and the chaining setters run the same range checks, so an instance
 * never holds an out-of-range value.
 */
package cn.zalvetec.xiot.spec.time.between;

public class Time {
    public static Time of(String s) {
        // Exactly one colon is required. Each part is trimmed before parseInt, so " 8:05" works,
        // while a non-numeric part throws NumberFormatException.
        String[] ss = s.split(":");
        if (ss.length != 2) {
            throw new IllegalArgumentException("invalid value: " + s);
        }
        return new Time(Integer.parseInt(ss[0].trim()), Integer.parseInt(ss[1].trim()));
    }

    /**
     * 构造函数
     *
     * @param hours   小时
     * @param minutes 分钟
     */
    public Time(int hours, int minutes) {
        // Going through the setters reuses their range checks, so new Time(24, 0) throws
        // IllegalArgumentException.
        this.hours(hours);
        this.minutes(minutes);
    }

    /**
     * 小时
     */
    private int hours;

    /**
     * 分钟
     */
    private int minutes;

    /**
     * 小时
     */
    public int hours() {
        return this.hours;
    }

    /**
     * 小时
     *
     * @param hours 小时
     * @return 当前对象本身
     */
    public Time hours(int hours) {
        // The check runs before the assignment, so a rejected value leaves the previous hour in
        // place.
        if (hours < 0 || hours > 23) {
            throw new IllegalArgumentException("invalid value: " + hours);
        }

        this.hours = hours;

        return this;
    }

    /**
     * 分钟
     */
    public int minutes() {
        return this.minutes;
    }

    /**
     * 分钟
     *
     * @param minutes 分钟
     * @return 当前对象本身
     */
    public Time minutes(int minutes) {
        // As with hours, a rejected minute leaves the stored value unchanged.
        if (minutes < 0 || minutes > 59) {
            throw new IllegalArgumentException("invalid value: " + minutes);
        }

        this.minutes = minutes;

        return this;
    }

    @Override
    public String toString() {
        // Pads to two digits, so new Time(8, 5) prints as 08:05, which Time.of parses back.
        return String.format("%02d:%02d", this.hours, this.minutes);
    }
}
