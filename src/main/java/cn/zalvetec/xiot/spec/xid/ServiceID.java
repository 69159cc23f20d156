/*
 * Two-part did.siid identifier for a service, built from its parts or parsed from text. Parsing is
 * lenient, marking the instance invalid, or strict, throwing IllegalArgumentException, both
 * through fail(). Invalid instances print as an empty string, and the valid flag takes part in
 * equals and hashCode.
 */
package cn.zalvetec.xiot.spec.xid;

import java.util.Objects;

public class ServiceID {
    private boolean valid = true;
    private String did;
    private int siid;

    public ServiceID(String did, int siid) {
        this.did = did;
        this.siid = siid;
    }

    public ServiceID(String value, boolean throwOnError) {
        // value format: did.siid
        if (value == null) {
            fail("value is null", throwOnError);
            return;
        }
        // split drops trailing empty strings, so "dev.2." still yields two parts, while a did
        // holding a dot yields three and fails.
        String[] parts = value.split("\\.");
        if (parts.length != 2) {
            fail("value invalid: " + value, throwOnError);
            return;
        }
        did = parts[0];
        // did stays assigned even when the number fails, so "dev.x" leaves did "dev", siid 0 and
        // the instance invalid.
        try {
            siid = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            fail("value invalid: " + e.getMessage(), throwOnError);
        }
    }

    public ServiceID(String value) {
        this(value, false);
    }

    public static ServiceID parse(String value) {
        return new ServiceID(value, true);
    }

    public boolean valid() {
        return valid;
    }

    public boolean invalid() {
        return !valid;
    }

    /**
     * Mutates in place without touching valid; since did feeds hashCode, change it only before
     * storing the instance in a hash collection.
     */
    public ServiceID did(String did) {
        this.did = did;
        return this;
    }

    public String did() {
        return did;
    }

    public int siid() {
        return siid;
    }

    @Override
    public String toString() {
        if (valid) {
            return did + '.' + siid;
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceID)) return false;
        ServiceID xid = (ServiceID)o;
        return siid == xid.siid &&
                Objects.equals(valid, xid.valid) &&
                Objects.equals(did, xid.did);
    }

    @Override
    public int hashCode() {
        return Objects.hash(valid, did, siid);
    }

    private void fail(String msg, boolean throwOnError) {
        if (throwOnError) {
            throw new IllegalArgumentException(msg);
        }
        valid = false;
    }
}
