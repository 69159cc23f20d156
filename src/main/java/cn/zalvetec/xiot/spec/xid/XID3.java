/*
 * Three-part did.siid.iid identifier shared by the action, event and property IDs, built from
 * parts or parsed from text. Lenient parsing records failure in valid, strict parsing throws
 * IllegalArgumentException, and fail() is the single point for both. An invalid instance prints as
 * "", and equality covers valid, did and both numbers but not the runtime subclass.
 */
package cn.zalvetec.xiot.spec.xid;

import java.util.Objects;

public class XID3 {
    private boolean valid = true;
    private String did;
    private int siid;
    private int iid;

    /**
     * Leaves did null and both numbers zero while valid stays true, so toString gives "null.0.0".
     */
    public XID3() {
    }

    public XID3(String did, int siid, int iid) {
        this.did = did;
        this.siid = siid;
        this.iid = iid;
    }

    public XID3(String value, boolean throwOnError) {
        // value format: did.siid.iid
        if (value == null) {
            fail("value is null", throwOnError);
            return;
        }
        // Trailing empty pieces are dropped by split, so "dev.1.2." passes with three parts.
        String[] parts = value.split("\\.");
        if (parts.length != 3) {
            fail("value invalid: " + value, throwOnError);
            return;
        }
        did = parts[0];
        try {
            siid = Integer.parseInt(parts[1]);
            // If siid parsed but this fails, siid keeps its value: "dev.4.x" gives siid 4, iid 0
            // and an invalid instance.
            iid = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            fail("value invalid: " + e.getMessage(), throwOnError);
        }
    }

    public XID3(String value) {
        this(value, false);
    }

    private void fail(String msg, boolean throwOnError) {
        if (throwOnError) {
            throw new IllegalArgumentException(msg);
        }
        valid = false;
    }

    public boolean valid() {
        return valid;
    }

    public boolean invalid() {
        return !valid;
    }

    public XID3 did(String did) {
        this.did = did;
        return this;
    }

    public String did() {
        return did;
    }

    public int siid() {
        return siid;
    }

    public int iid() {
        return iid;
    }

    @Override
    public String toString() {
        if (invalid()) {
            return "";
        }
        return did + '.' + siid + '.' + iid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof XID3)) return false;
        XID3 xid = (XID3)o;
        return siid == xid.siid &&
                iid == xid.iid &&
                Objects.equals(valid, xid.valid) &&
                Objects.equals(did, xid.did);
    }

    @Override
    public int hashCode() {
        return Objects.hash(valid, did, siid, iid);
    }
}
