/*
 * Base for "start/step" fields: the constructor stores both numbers and checks each against the
 * subclass's min and max. check then matches values whose distance from start is a multiple of the
 * step.
 */
package cn.zalvetec.xiot.spec.time.cron;

/**
 * @description: cron表达式-间隔
 */
public abstract class CronFieldInterval implements CronField {

    private int start;
    private int interval;

    public CronFieldInterval(int start, int interval) {
        this.start = start;
        this.interval = interval;
        // min() and max() run inside this constructor, before subclass fields are set, so
        // overrides must return constants.
        if (this.start < min() || this.start > max()) {
            throw new IllegalArgumentException("invalid value: " + start);
        }
        if (this.interval < min() || this.interval > max()) {
            throw new IllegalArgumentException("invalid value: " + interval);
        }
    }

    @Override
    public String toString() {
        return start + "/" + interval;
    }

    @Override
    public boolean check(int value) {
        // With start 0 and interval 15: (30 - 0) % 15 == 0, so 30 matches, while 31 leaves 1 and
        // does not.
        return value >= start && (value - start) % interval == 0;
    }

    public int start() {
        return start;
    }

    public void start(int value) {
        this.start = value;
    }

    public int interval() {
        return interval;
    }

    public void interval(int value) {
        this.interval = value;
    }
}
