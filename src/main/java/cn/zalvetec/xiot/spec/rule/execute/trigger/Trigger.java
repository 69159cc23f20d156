/*
 * Identifies what fires a rule: a rule id plus a device element address (device id, service iid,
 * element iid) held in an XID3, tagged as a property or an event trigger. All constructors lead
 * into the last one, and the string form goes through Type.from. id() joins rule id, address and
 * type with '#' into one key.
 */
package cn.zalvetec.xiot.spec.rule.execute.trigger;

import cn.zalvetec.xiot.spec.xid.EventID;
import cn.zalvetec.xiot.spec.xid.PropertyID;
import cn.zalvetec.xiot.spec.xid.XID3;

public class Trigger {
    private final String ruleId;
    private final XID3 xid;
    private final Type type;

    public Trigger(String ruleId, PropertyID id) {
        this(ruleId, id.did(), id.siid(), id.iid(), Type.PROPERTY);
    }

    public Trigger(String ruleId, EventID id) {
        this(ruleId, id.did(), id.siid(), id.iid(), Type.EVENT);
    }

    public Trigger(String ruleId, String did, int siid, int iid, String type) {
        this(ruleId, did, siid, iid, Type.from(type));
    }

    public Trigger(String ruleId, String did, int siid, int iid, Type type) {
        this.ruleId = ruleId;
        this.xid = new XID3(did, siid, iid);
        this.type = type;
    }

    public String ruleId() {
        return ruleId;
    }

    public String did() {
        return xid.did();
    }

    public Trigger did(String did) {
        // Changes the device id on the shared XID3 in place and returns this for chaining, so
        // later id() and xid() results change too.
        xid.did(did);
        return this;
    }

    public int siid() {
        return xid.siid();
    }

    public int iid() {
        return xid.iid();
    }

    public XID3 xid() {
        return xid;
    }

    public Type type() {
        return type;
    }

    public String id() {
        return String.format("%s#%s#%s", ruleId, xid.toString(), type.toString());
    }

    public enum Type {
        UNDEFINED("undefined"),
        PROPERTY("property"),
        EVENT("event");

        private final String string;

        Type(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }

        public static Type from(String string) {
            // Matches exact lowercase names such as "property"; null or any other string yields
            // UNDEFINED rather than an exception.
            if (string != null) {
                for (Type type : values()) {
                    if (type.toString().equals(string)) {
                        return type;
                    }
                }
            }
            return UNDEFINED;
        }
    }
}
