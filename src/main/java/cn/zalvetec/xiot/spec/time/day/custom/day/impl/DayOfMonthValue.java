/*
 * Day-of-month matcher for a single numeric day. The comparison is left to CronFieldValue, and
 * month and year are not consulted.
 */
package cn.zalvetec.xiot.spec.time.day.custom.day.impl;

import cn.zalvetec.xiot.spec.time.cron.CronFieldValue;
import cn.zalvetec.xiot.spec.time.day.custom.day.DayOfMonth;

public class DayOfMonthValue extends CronFieldValue implements DayOfMonth {

    public static DayOfMonthValue of(String field) {
        // The field must be a plain integer, e.g. "15"; "15W" throws NumberFormatException.
        return new DayOfMonthValue(Integer.parseInt(field));
    }

    public DayOfMonthValue(int day) {
        super(day);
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
        return 0;
    }
}
