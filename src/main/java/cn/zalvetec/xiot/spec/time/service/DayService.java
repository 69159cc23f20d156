package cn.zalvetec.xiot.spec.time.service;

/**
 * 服务
 *
 */
public interface DayService
{
    /**
     * 是否是节假日
     *
     * @param year         年
     * @param month        月
     * @param day          天
     * @param daysAfterNow 与当前的距离
     * @return 是否是节假日
     */
    boolean isHoliday(int year, int month, int day, int daysAfterNow);

    /**
     * 是否是工作天
     *
     * @param year         年
     * @param month        月
     * @param day          天
     * @param daysAfterNow 与当前的距离
     * @return 是否是工作天
     */
    boolean isWeekday(int year, int month, int day, int daysAfterNow);
}
