/*
 * A LegalDay that accepts a date only when the DayService reports it as a holiday; toString
 * returns the name the factory maps to this class.
 */
package cn.zalvetec.xiot.spec.time.day.legal.impl;

import cn.zalvetec.xiot.spec.time.day.legal.LegalDay;
import cn.zalvetec.xiot.spec.time.service.DayService;

public class Holiday implements LegalDay
{
    @Override
    public String toString()
    {
        return "holiday";
    }

    @Override
    public boolean check(int year, int month, int day, int daysAfterNow, DayService s)
    {
        return s.isHoliday(year, month, day, daysAfterNow);
    }
}
