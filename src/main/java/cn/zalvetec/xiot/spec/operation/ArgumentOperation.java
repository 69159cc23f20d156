/*
 * One argument, a list of values tagged with its piid, plus helpers that render a single argument
 * or a whole map of them as text.
 */
package cn.zalvetec.xiot.spec.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArgumentOperation {

    private final List<Object> values = new ArrayList<>();
    private final int piid;

    public ArgumentOperation(final int piid, final Object value) {
        this.piid = piid;
        // A null value is still added, which gives a one-element list holding null.
        values.add(value);
    }

    public ArgumentOperation(final int piid, final List<?> values) {
        this.piid = piid;
        // A null list leaves values empty.
        if (values != null) {
            this.values.addAll(values);
        }
    }

    //配套的复制构造器，拷贝数值
    public ArgumentOperation(final ArgumentOperation operation) {
        // Copies the elements into this object's own list; the element objects themselves are
        // shared.
        this(operation.piid, operation.values);
    }

    public ArgumentOperation(final int piid) {
        // null resolves to the List<?> constructor, the more specific overload, so values start
        // empty.
        this(piid, null);
    }

    public int piid() {
        return piid;
    }

    public List<Object> values() {
        return values;
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder("#");
        buf.append(piid);
        buf.append(" = ");
        // Strings are quoted, other values use their string form, and values are joined by ", ".
        // For piid 3 with values "on" and 1 this gives #3 = "on", 1; with no values it gives "#3 =
        // ".
        for (int i = 0; i < values.size(); i++) {
            final Object v = values.get(i);
            if (v instanceof String) {
                buf.append("\"").append(v).append("\"");
            } else {
                buf.append(v);
            }
            if (i + 1 < values.size()) {
                buf.append(", ");
            }
        }
        return buf.toString();
    }

    public static String toString(final Map<Integer, ArgumentOperation> arguments) {
        return toString(arguments, false, false);
    }

    public static String toString(final Map<Integer, ArgumentOperation> arguments, boolean newline, boolean indent) {
        final StringBuilder buf = new StringBuilder();
        // With newline true, every argument starts on a new line indented four spaces, or eight
        // with indent. Otherwise arguments are separated by ", ". Order follows the map's
        // iteration. For entries 1 → 5 and 2 → 7, the output without newline is "#1 = 5, #2 = 7".
        if (newline) {
            buf.append("\n    ");
            if (indent) {
                buf.append("    ");
            }
        }
        int cnt = 1;
        for (Map.Entry<Integer, ArgumentOperation> entry : arguments.entrySet()) {
            buf.append(entry.getValue().toString());
            if (cnt < arguments.size()) {
                buf.append(",");
                if (newline) {
                    buf.append("\n    ");
                    if (indent) {
                        buf.append("    ");
                    }
                } else {
                    buf.append(" ");
                }
            }
            cnt = cnt + 1;
        }
        return buf.toString();
    }
}
