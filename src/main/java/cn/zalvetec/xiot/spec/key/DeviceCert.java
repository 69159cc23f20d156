/*
 * A mutable record of four strings: product id, serial number, key and cert. Each field has a
 * getter and a setter that returns this for chaining, and no field is checked for null or format.
 */
package cn.zalvetec.xiot.spec.key;

public class DeviceCert {
    private String productId;
    private String serialNumber;
    private String key;
    private String cert;

    /**
     * The arguments are all Strings in the order productId, serialNumber, key, cert. Swapping two
     * of them still compiles and silently stores the values in the wrong fields.
     */
    public DeviceCert(
        final String productId,
        final String serialNumber,
        final String key,
        final String cert
    ) {
        this.productId = productId;
        this.serialNumber = serialNumber;
        this.key = key;
        this.cert = cert;
    }

    public String serialNumber() {
        return serialNumber;
    }

    public DeviceCert serialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public String key() {
        return key;
    }

    public DeviceCert key(String key) {
        this.key = key;
        return this;
    }

    public String cert() {
        return cert;
    }

    public DeviceCert cert(String cert) {
        this.cert = cert;
        return this;
    }

    public String productId() {
        return productId;
    }

    public DeviceCert productId(String productId) {
        this.productId = productId;
        return this;
    }
}
