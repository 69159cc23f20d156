/*
 * Describes a product's controller: category, type, version, the instance URN it points at,
 * lifecycle, creator, updater and an optional web entry. Getters and setters share each field's
 * name, and setters return this for chaining. All fields start as null.
 */
package cn.zalvetec.xiot.spec.product.controller;

import cn.zalvetec.xiot.spec.by.Creator;
import cn.zalvetec.xiot.spec.by.Updater;
import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.definition.urn.UrnType;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;
import cn.zalvetec.xiot.spec.version.GenericVersion;

import java.util.Arrays;

public class ProductController {
    private String category;
    private String type;
    private GenericVersion version;
    /**
     * Can be set either as a ready Urn or from text; both overloads overwrite this same field.
     */
    private Urn instance;
    private Lifecycle lifecycle;
    private Creator creator;
    private Updater updater;
    private Web web;

    public String category() {
        return category;
    }

    public ProductController category(String category) {
        this.category = category;
        return this;
    }

    public String type() {
        return type;
    }

    public ProductController type(String type) {
        this.type = type;
        return this;
    }

    public GenericVersion version() {
        return version;
    }

    public ProductController version(GenericVersion version) {
        this.version = version;
        return this;
    }

    public Urn instance() {
        return instance;
    }

    public ProductController instance(Urn instance) {
        this.instance = instance;
        return this;
    }

    /**
     * Builds the Urn by passing a list of the DEVICE and GROUP URN types, along with the raw text,
     * to the Urn constructor. Any parsing of the text, or any failure on bad text, happens in that
     * constructor.
     */
    public ProductController instance(String instance) {
        this.instance = new Urn(Arrays.asList(UrnType.DEVICE, UrnType.GROUP), instance);
        return this;
    }

    public Lifecycle lifecycle() {
        return lifecycle;
    }

    public ProductController lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    /**
     * Behaves like lifecycle(Lifecycle) after converting the text with Lifecycle.of.
     */
    public ProductController lifecycle(String lifecycle) {
        this.lifecycle = Lifecycle.of(lifecycle);
        return this;
    }

    public Creator creator() {
        return creator;
    }

    public ProductController creator(Creator creator) {
        this.creator = creator;
        return this;
    }

    public Updater updater() {
        return updater;
    }

    public ProductController updater(Updater updater) {
        this.updater = updater;
        return this;
    }

    public Web web() {
        return web;
    }

    public ProductController web(Web web) {
        this.web = web;
        return this;
    }

    /**
     * Web entry for the controller: a format string paired with a URL. Neither value is checked,
     * and the setters chain like those of the outer class.
     */
    public static class Web {
        private String format;
        private String url;

        public String format() {
            return format;
        }

        public Web format(String format) {
            this.format = format;
            return this;
        }

        public String url() {
            return url;
        }

        public Web url(String url) {
            this.url = url;
            return this;
        }
    }
}
