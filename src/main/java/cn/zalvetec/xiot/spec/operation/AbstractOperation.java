/*
 * Base for device operations. It adds did, siid and iid accessors, which default to "" and 0 and
 * are overridden by subclasses that carry an id, on top of AbstractStatus's status and
 * description.
 */
package cn.zalvetec.xiot.spec.operation;

import cn.zalvetec.xiot.spec.status.AbstractStatus;

import java.util.Objects;

public abstract class AbstractOperation extends AbstractStatus {

    public AbstractOperation() {
    }

    public AbstractOperation(int status, String description) {
        super(status, description);
    }

    public String did() {
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two operations are equal only when they are the same class and produce the same toString
        // output, so each subclass's rendering decides equality.
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(toString(), o.toString());
    }

    public int iid() {
        return 0;
    }

    public int siid() {
        return 0;
    }

    public abstract String toString(boolean newline, boolean indent);
}
