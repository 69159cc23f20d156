/*
 * Base for single-number fields: the constructor checks the number against min and max, and check
 * accepts only an equal value.
 */
package cn.zalvetec.xiot.spec.time.cron;

/**
 * @description: cron表达式字段值
 */
public abstract class CronFieldValue implements CronField {

    private int value;

    public CronFieldValue(int value) {
        this.value = value;
        // min() and max() are called from this constructor, so overrides must not depend on
        // subclass fields.
        if (this.value < min() || this.value > max()) {
            throw new IllegalArgumentException("invalid value: " + value);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @Override
    public boolean check(int value) {
        return this.value == value;
    }


    public int value() {
        return value;
    }

    public void value(int value) {
        this.value = value;
    }
}
