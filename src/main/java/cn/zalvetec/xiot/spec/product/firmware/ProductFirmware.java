/*
 * Describes a firmware package: name, description, type, creator and updater, each with a chaining
 * setter. The nested Type enum maps between the stored text values and the enum constants.
 */
package cn.zalvetec.xiot.spec.product.firmware;

import cn.zalvetec.xiot.spec.by.Creator;
import cn.zalvetec.xiot.spec.by.Updater;

public class ProductFirmware {
    private String name;
    private String description;
    private Type type;
    private Creator creator;
    private Updater updater;

    public String name() {
        return name;
    }

    public ProductFirmware name(String name) {
        this.name = name;
        return this;
    }

    public String description() {
        return description;
    }

    public ProductFirmware description(String description) {
        this.description = description;
        return this;
    }

    public Type type() {
        return type;
    }

    public ProductFirmware type(Type type) {
        this.type = type;
        return this;
    }

    public Creator creator() {
        return creator;
    }

    public ProductFirmware creator(Creator creator) {
        this.creator = creator;
        return this;
    }

    public Updater updater() {
        return updater;
    }

    public ProductFirmware updater(Updater updater) {
        this.updater = updater;
        return this;
    }

    public enum Type {
        SIMPLE("simple"),
        COMBINATION("combination");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        /**
         * Returns the lowercase value, so of(t.toString()) gives back t.
         */
        @Override
        public String toString() {
            return value;
        }

        /**
         * Compares the text case-sensitively with each constant's value and falls back to SIMPLE
         * when nothing matches. So of("combination") gives COMBINATION, while of("Combination")
         * gives SIMPLE. The argument must not be null, because equals is called on it.
         */
        public static Type of(String type) {
            for (Type t : values()) {
                if (type.equals(t.value)) {
                    return t;
                }
            }
            return Type.SIMPLE;
        }
    }
}
