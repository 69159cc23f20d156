/*
 * Describes an event reported by a device. A final EventID gives the did, siid and iid, arguments
 * holds ArgumentOperation values keyed by piid, and oid is an optional string. The constructors
 * taking an EventID set status -430 when it is invalid. The did-based constructors build the
 * EventID and reach that check through this(...).
 */
package cn.zalvetec.xiot.spec.operation;

import cn.zalvetec.xiot.spec.xid.EventID;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EventOperation extends AbstractOperation {
    private final EventID eid;
    private final Map<Integer, ArgumentOperation> arguments = new HashMap<>();
    private String oid;
    private boolean argumentsCompact = false;

    public EventOperation(EventID eid) {
        super();
        this.eid = eid;
        if (eid.invalid()) {
            this.status(-430);
        }
    }

    public EventOperation(EventID eid, Collection<ArgumentOperation> arguments) {
        super();
        this.eid = eid;
        // The arguments are added before the validity check; the arguments method skips a null
        // collection.
        arguments(arguments);
        if (eid.invalid()) {
            this.status(-430);
        }
    }

    public EventOperation(String did) {
        this(new EventID(did));
    }

    public EventOperation(String did, int siid, int eiid) {
        this(new EventID(did, siid, eiid));
    }

    public EventOperation(String did, int siid, int eiid, Collection<ArgumentOperation> arguments) {
        // The validity check has already run in the delegated constructor before the arguments are
        // added.
        this(new EventID(did, siid, eiid));
        arguments(arguments);
    }

    public EventID eid() {
        return eid;
    }

    public String oid() {
        return oid;
    }

    public EventOperation oid(String oid) {
        this.oid = oid;
        return this;
    }

    public Map<Integer, ArgumentOperation> arguments() {
        return arguments;
    }

    public EventOperation arguments(Collection<ArgumentOperation> arguments) {
        // null adds nothing, and a repeated piid replaces the earlier entry.
        if (arguments != null) {
            for (ArgumentOperation p : arguments) {
                this.arguments.put(p.piid(), p);
            }
        }
        return this;
    }

    @Override
    public String did() {
        return eid.did();
    }

    @Override
    public int siid() {
        return eid.siid();
    }

    @Override
    public int iid() {
        return eid.iid();
    }

    public boolean argumentsCompact() {
        return argumentsCompact;
    }

    //是否使用匿名参数
    public EventOperation argumentsCompact(boolean argumentsCompact) {
        this.argumentsCompact = argumentsCompact;
        return this;
    }

    @Override
    public String toString(boolean newline, boolean indent) {
        StringBuilder buf = new StringBuilder();
        if (indent) {
            buf.append("    ");
        }
        buf.append(eid.toString());
        // Unlike ActionOperation, " =>" is always written. With no arguments and newline false,
        // the output is the eid text followed by " => ;".
        buf.append(" =>");
        if (!newline) {
            buf.append(" ");
        }
        buf.append(ArgumentOperation.toString(arguments, newline, indent));
        return buf.append(";").toString();
    }

    @Override
    public String toString() {
        // Defaults to newline false, so the plain string stays on one line, for example the eid
        // text followed by " => #1 = 5, #2 = 7;".
        return toString(false, false);
    }
}
