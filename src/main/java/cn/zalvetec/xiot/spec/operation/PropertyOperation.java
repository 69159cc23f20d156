/*
 * Pairs one device property id with a single value, which may also be a list. Only the did-only
 * constructor checks validity, setting status -420 when the id is invalid; the others take the id
 * as given. equals combines the base class-and-text comparison with pid and value, and hashCode
 * uses the same pid and value.
 */
package cn.zalvetec.xiot.spec.operation;

import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class PropertyOperation extends AbstractOperation {
    private PropertyID pid;
    private Object value;

    public PropertyOperation() {
    }

    public PropertyOperation(PropertyID pid) {
        this.pid = pid;
    }


    public PropertyOperation(PropertyID pid, Object value) {
        this.pid = pid;
        this.value = value;
    }

    //对象构造器
    public PropertyOperation(String did) {
        this.pid = new PropertyID(did);
        if (pid.invalid()) {
            this.status(IotError.PID_INVALID.status());
        }
    }

    public PropertyOperation(String did, int siid, int piid) {
        this.pid = new PropertyID(did, siid, piid);
    }

    public PropertyOperation(String did, int siid, int piid, int status, String description) {
        super(status, description);
        this.pid = new PropertyID(did, siid, piid);
    }

    //配套的复制构造器，拷贝数值以及配置
    public PropertyOperation(PropertyOperation operation) {
        // Builds a fresh PropertyID and copies argumentsCompact. The value object itself is
        // shared, not cloned.
        this(new PropertyID(operation.pid().did(), operation.siid(), operation.iid()), operation.value);
        this.argumentsCompact = operation.argumentsCompact;
    }


    //对象构造器
    public PropertyOperation(String did, int siid, int piid, Object value) {
        this(new PropertyID(did, siid, piid), value);
    }

    //对象构造器
    public PropertyOperation(String did, Object value) {
        this(new PropertyID(did), value);
    }

    public PropertyOperation did(String did) {
        // Mutates the PropertyID in place, so every holder of this pid sees the new did.
        this.pid.did(did);
        return this;
    }

    private boolean argumentsCompact = false;

    public PropertyOperation error(int code, String description) {
        this.status(code);
        this.description(description);
        return this;
    }

    @Override
    public String did() {
        return pid.did();
    }

    @Override
    public int siid() {
        return pid.siid();
    }

    @Override
    public int iid() {
        return pid.iid();
    }

    public PropertyID pid() {
        return pid;
    }

    public Object value() {
        return value;
    }


    public PropertyOperation value(Object value) {
        this.value = value;
        return this;
    }


    /**
     * Wraps the values in a new mutable list. Java picks value(Object) for a single argument, even
     * an array, so this form runs only for zero or two or more arguments: value("a", 1) stores the
     * list ["a", 1].
     */
    public PropertyOperation value(Object... values) {
        this.value = new ArrayList<>(Arrays.asList(values));
        return this;
    }

    public boolean argumentsCompact() {
        return argumentsCompact;
    }

    //是否使用匿名参数
    public PropertyOperation argumentsCompact(boolean argumentsCompact) {
        this.argumentsCompact = argumentsCompact;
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
        buf.append(pid);
        buf.append(" => ");
        if (value instanceof String) {
            buf.append("\"").append(value).append("\"");
        } else {
            buf.append(value);
        }
        return buf.append(";").toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PropertyOperation)) return false;
        // super.equals already requires the same class and equal toString output, and pid and
        // value must also match.
        if (!super.equals(o)) return false;
        PropertyOperation operation = (PropertyOperation) o;
        return Objects.equals(pid, operation.pid) &&
                Objects.equals(value, operation.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pid, value);
    }
}
