/*
 * Base for "start-end" fields: the constructor checks both bounds against the subclass's min and
 * max and requires start below end. check then accepts values between them, ends included.
 */
package cn.zalvetec.xiot.spec.time.cron;

/**
 * @description: cron表达式-范围
 */
public abstract class CronFieldRange implements CronField {

    private int start;
    private int end;

    public CronFieldRange(int start, int end) {
        this.start = start;
        this.end = end;
        if (this.start < min() || this.start > max()) {
            throw new IllegalArgumentException("invalid value: " + start);
        }

        if (this.end < min() || this.end > max()) {
            throw new IllegalArgumentException("invalid value: " + end);
        }
        // Equal bounds are rejected too, so "5-5" throws IllegalArgumentException.
        if (this.start >= this.end) {
            throw new IllegalArgumentException("invalid value, start must less than end!");
        }
    }

    @Override
    public String toString() {
        return start + "-" + end;
    }

    @Override
    public boolean check(int value) {
        // Range 10-20 accepts 10, 15 and 20, but not 9 or 21.
        return start <= value && value <= end;
    }

    public int start() {
        return start;
    }

    public void start(int value) {
        this.start = value;
    }

    public int end() {
        return end;
    }

    public void end(int value) {
        this.end = value;
    }
}
