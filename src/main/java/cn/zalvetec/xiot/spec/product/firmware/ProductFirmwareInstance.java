/*
 * Describes one firmware release of a product: lifecycle, version, the minimum version code
 * allowed to upgrade, firmware type, file details for a simple package, creator and updater.
 * Setters return this for chaining. The lifecycle can be given as a Lifecycle or as text passed
 * through Lifecycle.of.
 */
package cn.zalvetec.xiot.spec.product.firmware;

import cn.zalvetec.xiot.spec.by.Creator;
import cn.zalvetec.xiot.spec.by.Updater;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;
import cn.zalvetec.xiot.spec.version.GenericVersion;

public class ProductFirmwareInstance {
    private Lifecycle lifecycle;
    private GenericVersion version;
    /**
     * This is a primitive int, so it reads 0 until set rather than null.
     */
    private int minUpgradeVersionCode;
    /**
     * Uses the same enum as ProductFirmware. It is set independently of simple, and no code here
     * checks that the two agree.
     */
    private ProductFirmware.Type type;
    private FirmwareSimple simple;
    private Creator creator;
    private Updater updater;

    public Lifecycle lifecycle() {
        return lifecycle;
    }

    public ProductFirmwareInstance lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public ProductFirmwareInstance lifecycle(String lifecycle) {
        this.lifecycle = Lifecycle.of(lifecycle);
        return this;
    }

    public GenericVersion version() {
        return version;
    }

    public ProductFirmwareInstance version(GenericVersion version) {
        this.version = version;
        return this;
    }

    public int minUpgradeVersionCode() {
        return minUpgradeVersionCode;
    }

    public ProductFirmwareInstance minUpgradeVersionCode(int minUpgradeVersionCode) {
        this.minUpgradeVersionCode = minUpgradeVersionCode;
        return this;
    }

    public ProductFirmware.Type type() {
        return type;
    }

    public ProductFirmwareInstance type(ProductFirmware.Type type) {
        this.type = type;
        return this;
    }

    public FirmwareSimple simple() {
        return simple;
    }

    public ProductFirmwareInstance simple(FirmwareSimple simple) {
        this.simple = simple;
        return this;
    }

    public Creator creator() {
        return creator;
    }

    public ProductFirmwareInstance creator(Creator creator) {
        this.creator = creator;
        return this;
    }

    public Updater updater() {
        return updater;
    }

    public ProductFirmwareInstance updater(Updater updater) {
        this.updater = updater;
        return this;
    }

    /**
     * File details of a package: download URL, size, md5 digest text and a memo, each with a
     * chaining setter.
     */
    public static class FirmwareSimple {
        private String url;
        /**
         * A boxed Long, so null marks an unknown size and size() then returns null. Unboxing that
         * null into a long throws NullPointerException.
         */
        private Long size;
        /**
         * Kept as plain text; nothing here computes or checks the digest.
         */
        private String md5;
        private String memo;

        public String url() {
            return url;
        }

        public FirmwareSimple url(String url) {
            this.url = url;
            return this;
        }

        public Long size() {
            return size;
        }

        public FirmwareSimple size(Long size) {
            this.size = size;
            return this;
        }

        public String md5() {
            return md5;
        }

        public FirmwareSimple md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public String memo() {
            return memo;
        }

        public FirmwareSimple memo(String memo) {
            this.memo = memo;
            return this;
        }
    }
}
