/*
 * Names an event as did.siid.eiid; everything but eiid() comes from XID3, so equality ignores the
 * subclass.
 */
package cn.zalvetec.xiot.spec.xid;

public class EventID extends XID3 {
    public EventID(String value) {
        super(value, false);
    }

    public EventID(String value, boolean throwOnError) {
        super(value, throwOnError);
    }

    public EventID(String did, int siid, int eiid) {
        super(did, siid, eiid);
    }

    public int eiid() {
        return iid();
    }

    /**
     * Throws IllegalArgumentException rather than returning an instance with invalid() true.
     */
    public static EventID parse(String value) {
        return new EventID(value, true);
    }
}
