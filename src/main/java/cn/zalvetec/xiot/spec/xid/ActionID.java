/*
 * Names an action as did.siid.iid; parsing, validity, equality and text form are all inherited
 * from XID3.
 */
package cn.zalvetec.xiot.spec.xid;

public class ActionID extends XID3 {
    public ActionID(String value) {
        this(value, false);
    }

    public ActionID(String value, boolean throwOnError) {
        super(value, throwOnError);
    }

    public ActionID(String did, int siid, int aiid) {
        super(did, siid, aiid);
    }

    public int aiid() {
        return iid();
    }

    /**
     * Strict form: bad input throws instead of yielding an invalid instance.
     */
    public static ActionID parse(String value) {
        return new ActionID(value, true);
    }
}
