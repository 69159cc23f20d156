/*
 * Turns one year token into a CronField by trying the forms in a fixed order: "*", then "a-b",
 * then "a,b,c", then "a/b", and finally a single number.
 */
package cn.zalvetec.xiot.spec.time.day.custom.year;

import cn.zalvetec.xiot.spec.time.cron.CronField;
import cn.zalvetec.xiot.spec.time.day.custom.year.impl.YearEvery;
import cn.zalvetec.xiot.spec.time.day.custom.year.impl.YearInterval;
import cn.zalvetec.xiot.spec.time.day.custom.year.impl.YearList;
import cn.zalvetec.xiot.spec.time.day.custom.year.impl.YearRange;
import cn.zalvetec.xiot.spec.time.day.custom.year.impl.YearValue;

public class YearFactory {

    /**
     * A null token throws NullPointerException at the equals call.
     */
    public static CronField create(String year) {
        if (year.equals("*")) {
            return new YearEvery();
        }
        // The dash test runs first, so "2020-2022,2025" splits into two pieces and goes to
        // YearRange, where parseInt throws on "2022,2025".
        String[] ranges = year.split("-");
        if (ranges.length == 2) {
            return YearRange.of(ranges[0], ranges[1]);
        }
        String[] arr = year.split(",");
        if (arr.length > 1) {
            return YearList.of(arr);
        }
        String[] parts = year.split("/");
        if (parts.length == 2) {
            return YearInterval.of(parts[0], parts[1]);
        }
        return YearValue.of(year);
    }
}
