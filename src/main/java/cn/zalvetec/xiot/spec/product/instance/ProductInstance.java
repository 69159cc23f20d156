/*
 * Holds one product instance: a type URN, a lifecycle, and creator and updater stamps. Every
 * setter stores its value and returns the same object, so calls can be chained. The string
 * overloads convert raw text into the value types, so a caller can fill the object straight from
 * parsed fields without building a Urn or Lifecycle first.
 */
package cn.zalvetec.xiot.spec.product.instance;

import cn.zalvetec.xiot.spec.by.Creator;
import cn.zalvetec.xiot.spec.by.Updater;
import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.definition.urn.UrnType;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;

import java.util.Arrays;

public class ProductInstance {

    private Urn type;
    private Lifecycle lifecycle;
    private Creator creator;
    private Updater updater;

    public Urn type() {
        return type;
    }

    public ProductInstance type(Urn type) {
        this.type = type;
        return this;
    }

    /**
     * Builds a Urn with DEVICE and GROUP passed as the allowed kinds alongside the text, replacing
     * any earlier type.
     */
    public ProductInstance type(String urn) {
        type = new Urn(Arrays.asList(UrnType.DEVICE, UrnType.GROUP), urn);
        return this;
    }

    public Lifecycle lifecycle() {
        return lifecycle;
    }

    public ProductInstance lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public ProductInstance lifecycle(String value) {
        this.lifecycle = Lifecycle.of(value);
        return this;
    }

    public Creator creator() {
        return creator;
    }

    public ProductInstance creator(Creator creator) {
        this.creator = creator;
        return this;
    }

    public Updater updater() {
        return updater;
    }

    public ProductInstance updater(Updater updater) {
        this.updater = updater;
        return this;
    }
}
