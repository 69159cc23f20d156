package cn.zalvetec.xiot.spec.time.day.legal;

import cn.zalvetec.xiot.spec.time.service.DayService;

/**
 * 合法天
 *
 */
public interface LegalDay
{
    /**
     * 检查合法性
     *
     * @param year         年
     * @param month        月
     * @param day          天
     * @param daysAfterNow 与当前的距离
     * @param s            服务
     * @return 是否合法
     */
    boolean check(int year, int month, int day, int daysAfterNow, DayService s);
}
