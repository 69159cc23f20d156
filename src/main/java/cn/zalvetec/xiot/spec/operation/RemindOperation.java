/*
 * Operation carrying reminder text. It renders as REMIND => "text";, indented four spaces when
 * indent, and ignores newline.
 */
package cn.zalvetec.xiot.spec.operation;

public class RemindOperation extends AbstractOperation {
    private String text;

    public RemindOperation() {

    }

    public RemindOperation(RemindOperation remindOperation) {
        this.text = remindOperation.text;
    }

    public String text() {
        return text;
    }

    public RemindOperation text(String text) {
        this.text = text;
        return this;
    }

    @Override
    public String toString() {
        return toString(true, false);
    }

    @Override
    public String toString(boolean newline, boolean indent) {
        StringBuilder buf = new StringBuilder();
        if (indent) {
            buf.append("    ");
        }
        // A null text prints as REMIND => "null";.
        buf.append("REMIND => \"").append(text).append("\";");
        return buf.toString();
    }
}
