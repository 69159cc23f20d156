/*
 * A mutable pair made of a did string and a key string. Each setter returns this, so both fields
 * can be replaced in a single chained expression.
 */
package cn.zalvetec.xiot.spec.key;

public class AccessKey {
    private String did;
    private String key;

    public AccessKey(
        final String did,
        final String key
    ) {
        this.did = did;
        this.key = key;
    }

    public String did() {
        return did;
    }

    public AccessKey did(String did) {
        this.did = did;
        return this;
    }

    public String key() {
        return key;
    }

    public AccessKey key(String key) {
        this.key = key;
        return this;
    }
}
