/*
 * Day-of-month matcher for the "?" token: check accepts every date, so this field places no limit
 * on matching, and toString renders "?".
 */
package cn.zalvetec.xiot.spec.time.day.custom.day.impl;

import cn.zalvetec.xiot.spec.time.day.custom.day.DayOfMonth;

public class DayOfMonthIgnored implements DayOfMonth {

    @Override
    public String toString() {
        return "?";
    }

    @Override
    public boolean check(int dayOfMonth, int month, int year) {
        return true;
    }
}
