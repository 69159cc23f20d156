/*
 * Describes a set of calendar days built from three or four cron-style fields. The fields are day
 * of month, month, day of week and an optional year. Each text field is handed to its own factory.
 * check asks every part in turn whether a date fits, and toString rebuilds the space-separated
 * text.
 */
package cn.zalvetec.xiot.spec.time.day.custom;

import cn.zalvetec.xiot.spec.time.cron.CronField;
import cn.zalvetec.xiot.spec.time.day.custom.day.DayOfMonth;
import cn.zalvetec.xiot.spec.time.day.custom.day.DayOfMonthFactory;
import cn.zalvetec.xiot.spec.time.day.custom.month.MonthFactory;
import cn.zalvetec.xiot.spec.time.day.custom.week.DayOfWeek;
import cn.zalvetec.xiot.spec.time.day.custom.week.DayOfWeekFactory;
import cn.zalvetec.xiot.spec.time.day.custom.year.YearFactory;

/**
 * @description: 自定义日期
 */
public class CustomDay {

    private DayOfMonth dayOfMonth;
    private CronField month;
    private DayOfWeek dayOfWeek;
    private CronField year;

    public CustomDay(String dayOfMonth, String month, String dayOfWeek) {
        // The three-field text is trimmed before parsing, so the factories' exact-text tests, such
        // as "*" or "?", still match when spaces surround a field.
        this(
            DayOfMonthFactory.create(dayOfMonth.trim()),
            MonthFactory.create(month.trim()),
            DayOfWeekFactory.create(dayOfWeek.trim())
        );
    }

    public CustomDay(String dayOfMonth, String month, String dayOfWeek, String year) {
        this(
            DayOfMonthFactory.create(dayOfMonth.trim()),
            MonthFactory.create(month.trim()),
            DayOfWeekFactory.create(dayOfWeek.trim()),
            YearFactory.create(year)
        );
    }

    /**
     * This three-argument form leaves year null, which check treats as any year.
     */
    public CustomDay(DayOfMonth dayOfMonth, CronField month, DayOfWeek dayOfWeek) {
        this.dayOfMonth = dayOfMonth;
        this.month = month;
        this.dayOfWeek = dayOfWeek;
    }

    public CustomDay(DayOfMonth dayOfMonth, CronField month, DayOfWeek dayOfWeek, CronField year) {
        this.dayOfMonth = dayOfMonth;
        this.month = month;
        this.dayOfWeek = dayOfWeek;
        this.year = year;
    }

    public DayOfMonth dayOfMonth() {
        return dayOfMonth;
    }

    public void dayOfMonth(DayOfMonth value) {
        this.dayOfMonth = value;
    }

    public CronField month() {
        return month;
    }

    public void month(CronField value) {
        this.month = value;
    }

    public DayOfWeek dayOfWeek() {
        return dayOfWeek;
    }

    public void dayOfWeek(DayOfWeek value) {
        this.dayOfWeek = value;
    }

    public CronField year() {
        return year;
    }

    public void year(CronField value) {
        this.year = value;
    }

    /**
     * Parts are tested in a fixed order and the method returns false at the first part that fails.
     * Day of month gets month and year as well as the day. Day of week gets the weekday number
     * too.
     */
    public boolean check(int day, int month, int dayOfWeek, int year) {
        if (!dayOfMonth.check(day, month, year)) {
            return false;
        }
        if (!this.month.check(month)) {
            return false;
        }
        if (!this.dayOfWeek.check(day, month, dayOfWeek, year)) {
            return false;
        }
        // When no year field was given, every year passes. For example, "1 * ?" accepts the 1st of
        // any month in any year if the weekday part also accepts it.
        if (this.year != null) {
            return this.year.check(year);
        }
        return true;
    }

    @Override
    public String toString() {
        // The output has three or four fields, matching the forms that of accepts.
        if (year == null) {
            return String.format("%s %s %s", dayOfMonth, month, dayOfWeek);
        } else {
            return String.format("%s %s %s %s", dayOfMonth, month, dayOfWeek, year);
        }
    }

    public static CustomDay of(String value) {
        // Fields are split on single spaces. Three parts build a date with no year, four parts
        // build a date with a year, and any other count throws IllegalArgumentException.
        String[] splits = value.split(" ");
        if (splits.length == 3) {
            return new CustomDay(splits[0], splits[1], splits[2]);
        } else if (splits.length == 4) {
            return new CustomDay(splits[0], splits[1], splits[2], splits[3]);
        } else {
            throw new IllegalArgumentException("invalid value: " + value);
        }
    }
}
