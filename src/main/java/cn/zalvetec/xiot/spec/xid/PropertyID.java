/*
 * Names a property as did.siid.piid on top of XID3; the one-argument constructor is lenient and
 * parse() is strict.
 */
package cn.zalvetec.xiot.spec.xid;

public class PropertyID extends XID3 {

    /**
     * Bad input sets invalid() instead of throwing.
     */
    public PropertyID(String value) {
        super(value, false);
    }

    public PropertyID(String value, boolean throwOnError) {
        super(value, throwOnError);
    }

    public PropertyID(String did, int siid, int piid) {
        super(did, siid, piid);
    }

    public int piid() {
        return iid();
    }

    public static PropertyID parse(String value) {
        return new PropertyID(value, true);
    }
}
