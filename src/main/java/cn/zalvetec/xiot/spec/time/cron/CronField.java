/*
 * Contract for one cron field: check tests a number, and min and max bound it.
 */
package cn.zalvetec.xiot.spec.time.cron;

/**
 * @description: cron表达式字段
 */
public interface CronField {

    boolean check(int value);

    int max();

    int min();
}
