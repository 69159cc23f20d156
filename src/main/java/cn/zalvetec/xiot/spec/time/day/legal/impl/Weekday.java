/*
 * A LegalDay that accepts a date only when the DayService reports it as a working day; toString
 * returns "weekday", the name the factory maps to this class.
 */
package cn.zalvetec.xiot.spec.time.day.legal.impl;

import cn.zalvetec.xiot.spec.time.day.legal.LegalDay;
import cn.zalvetec.xiot.spec.time.service.DayService;

/**
 * 工作天
 *
 */
public class Weekday implements LegalDay
{
    @Override
    public String toString()
    {
        return "weekday";
    }

    @Override
    public boolean check(int year, int month, int day, int daysAfterNow, DayService s)
    {
        return s.isWeekday(year, month, day, daysAfterNow);
    }
}
