/*
 * A mutable holder for five strings: did, ltpk, ltsk, seed and productId. Every field has a getter
 * and a setter that returns this, so a keypair can be built and then adjusted by chaining. Nothing
 * is validated, and any field may be null.
 */
package cn.zalvetec.xiot.spec.key;

public class DeviceKeypair {
    private String did;
    private String ltpk;
    private String ltsk;
    private String seed;
    private String productId;

    /**
     * All five parameters are Strings, so the order did, ltpk, ltsk, seed, productId is enforced
     * only by position. A mix-up is not caught at compile time.
     */
    public DeviceKeypair(
        final String did,
        final String ltpk,
        final String ltsk,
        final String seed,
        final String productId
    ) {
        // This only runs Object's constructor, exactly as the implicit call would.
        super();
        this.did = did;
        this.ltpk = ltpk;
        this.ltsk = ltsk;
        this.seed = seed;
        this.productId = productId;
    }

    public String did() {
        return did;
    }

    public DeviceKeypair did(String did) {
        this.did = did;
        return this;
    }

    public String ltpk() {
        return ltpk;
    }

    public DeviceKeypair ltpk(String ltpk) {
        this.ltpk = ltpk;
        return this;
    }

    public String ltsk() {
        return ltsk;
    }

    public DeviceKeypair ltsk(String ltsk) {
        this.ltsk = ltsk;
        return this;
    }

    public String seed() {
        return seed;
    }

    public DeviceKeypair seed(String seed) {
        this.seed = seed;
        return this;
    }

    public String productId() {
        return productId;
    }

    public DeviceKeypair productId(String productId) {
        this.productId = productId;
        return this;
    }
}
