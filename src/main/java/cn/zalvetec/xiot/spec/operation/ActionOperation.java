/*
 * Describes an action call on a device. An ActionID gives the did, siid and iid, and the in and
 * out maps hold ArgumentOperation values keyed by piid. Constructors fill either in or out, and
 * those taking arguments set status -430 when the ActionID reports itself invalid. toString
 * renders the id and the in arguments only. hashCode uses just the id text, which stays consistent
 * with equals because equal renderings begin with the same id.
 */
package cn.zalvetec.xiot.spec.operation;

import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.xid.ActionID;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ActionOperation extends AbstractOperation {
    /**
     * Keyed by piid, so a later argument with the same piid replaces an earlier one.
     */
    private final Map<Integer, ArgumentOperation> in = new HashMap<>();
    private final Map<Integer, ArgumentOperation> out = new HashMap<>();
    private boolean argumentsCompact = false;
    private ActionID aid;
    private String oid;

    public ActionOperation() {
    }

    public ActionOperation(int status, String description) {
        super(status, description);
    }

    // 主要用于拷贝
    public ActionOperation(ActionOperation operation) {
        // Builds a fresh ActionID from the source's did, siid and iid. Each in argument is copied
        // through ArgumentOperation's copy constructor, so the value lists are not shared, while
        // oid is shared as a string reference.
        this.aid = new ActionID(operation.aid().did(), operation.siid(), operation.iid());
        this.oid = operation.oid;
        for (Map.Entry<Integer, ArgumentOperation> e : operation.in.entrySet()) {
            this.in.put(e.getKey(), new ArgumentOperation(e.getValue()));
        }
    }

    public ActionOperation(ActionID aid) {
        this.aid = aid;
    }

    public ActionOperation(ActionID aid, String oid, Collection<ArgumentOperation> arguments) {
        this.aid = aid;
        this.oid = oid;
        // The arguments are stored before the validity check. A null collection throws when in
        // iterates it.
        in(arguments);
        if (this.aid.invalid()) {
            this.status(IotError.AID_INVALID.status());
        }
    }

    //出操作
    public ActionOperation(ActionID aid, Collection<ArgumentOperation> arguments) {
        this.aid = aid;
        // Fills out instead of in, and oid stays null.
        this.out(arguments);
        if (this.aid.invalid()) {
            this.status(IotError.AID_INVALID.status());
        }
    }

    //对象构造器
    public ActionOperation(String did, int siid, int iid) {
        aid = new ActionID(did, siid, iid);
    }

    public ActionOperation did(String did) {
        // Changes the did on the ActionID in place, so anything else holding the same ActionID
        // sees the new did.
        this.aid.did(did);
        return this;
    }

    public ActionOperation error(int code, String description) {
        this.status(code);
        this.description(description);
        return this;
    }

    @Override
    public String did() {
        return aid.did();
    }

    @Override
    public int siid() {
        return aid.siid();
    }

    @Override
    public int iid() {
        return aid.iid();
    }

    public ActionID aid() {
        return aid;
    }

    public String oid() {
        return oid;
    }

    public ActionOperation oid(String oid) {
        this.oid = oid;
        return this;
    }

    public Map<Integer, ArgumentOperation> in() {
        return in;
    }

    /**
     * Adds to the entries already present rather than clearing the map first.
     */
    public ActionOperation in(Collection<ArgumentOperation> arguments) {
        for (ArgumentOperation op : arguments) {
            this.in.put(op.piid(), op);
        }
        return this;
    }

    public Map<Integer, ArgumentOperation> out() {
        return out;
    }

    public ActionOperation out(Collection<ArgumentOperation> arguments) {
        for (ArgumentOperation op : arguments) {
            this.out.put(op.piid(), op);
        }
        return this;
    }

    public boolean argumentsCompact() {
        return argumentsCompact;
    }

    //是否使用匿名参数
    public ActionOperation argumentsCompact(boolean argumentsCompact) {
        this.argumentsCompact = argumentsCompact;
        return this;
    }

    @Override
    public String toString(boolean newline, boolean indent) {
        StringBuilder buf = new StringBuilder();
        // With indent the operation gets a four-space indent, and " =>" appears only when there
        // are in arguments. For example, with one argument #1 = 5 and newline false, the output is
        // the aid text followed by " => #1 = 5;". With newline true the argument list starts on a
        // new indented line, so no space follows "=>".
        if (indent) {
            buf.append("    ");
        }
        buf.append(aid.toString());
        if (in.size() > 0) {
            buf.append(" =>");
            if (!newline) {
                buf.append(" ");
            }
            buf.append(ArgumentOperation.toString(in, newline, indent));
        }
        return buf.append(";").toString();
    }

    @Override
    public String toString() {
        // Defaults to newline true, so each argument appears on its own line. equals compares this
        // form.
        return toString(true, false);
    }

    @Override
    public int hashCode() {
        //只以aid计算哈希
        return Objects.hash(aid.toString());
    }
}
