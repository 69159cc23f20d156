/*
 * Turns a rule name into the LegalDay that decides whether a date counts, with each check
 * deferring to a DayService.
 */
package cn.zalvetec.xiot.spec.time.day.legal;

import cn.zalvetec.xiot.spec.time.day.legal.impl.Holiday;
import cn.zalvetec.xiot.spec.time.day.legal.impl.Weekday;

public class LegalDayFactory
{
    public static LegalDay create(String name)
    {
        switch (name)
        {
            case "holiday":
                return new Holiday();
            case "weekday":
                return new Weekday();
            // Names match exactly and case-sensitively, so "Holiday" or any other text throws
            // here.
            default:
                throw new IllegalArgumentException("invalid value: " + name);
        }
    }
}
