/*
 * Represents a sleep step of a whole number of seconds, with a copy constructor, a chaining setter
 * and a one-line text form.
 */
package cn.zalvetec.xiot.spec.operation;

public class SleepOperation extends AbstractOperation {

    /**
     * Defaults to 0 with the no-argument constructor; there is no range check, so negative values
     * are kept.
     */
    private int seconds;

    public SleepOperation() {

    }

    public SleepOperation(int seconds) {
        this.seconds = seconds;
    }

    public SleepOperation(SleepOperation operation) {
        this.seconds = operation.seconds;
    }

    public int seconds() {
        return seconds;
    }

    public SleepOperation seconds(int seconds) {
        this.seconds = seconds;
        return this;
    }

    @Override
    public String toString() {
        return toString(true, false);
    }

    @Override
    public String toString(boolean newline, boolean indent) {
        StringBuilder builder = new StringBuilder();
        if (indent) {
            builder.append("    ");
        }
        builder.append("SLEEP => ")
                .append(seconds)
                .append(";");
        return builder.toString();
    }
}
