/*
 * Holds a product's descriptive data: identity, organization, model, template URN, icon, localized
 * name, aliases, upgrade list, protocol, lifecycle, and who created or updated it. Each field has
 * a getter and a setter with the same name, and the setter returns this so calls can be chained.
 */
package cn.zalvetec.xiot.spec.product.basic;

import cn.zalvetec.xiot.spec.by.Creator;
import cn.zalvetec.xiot.spec.by.Updater;
import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;
import cn.zalvetec.xiot.spec.name.LocalizedName;

import java.util.ArrayList;
import java.util.List;

public class ProductBasic {
    private String id;
    private String organization;
    private String model;
    private Urn template;
    private String icon;
    /**
     * Starts as an empty LocalizedName rather than null, so name() can be used before any setter
     * runs; name(null) still replaces it with null.
     */
    private LocalizedName name = new LocalizedName();
    /**
     * Unlike alias, this stays null until upgrade(list) is called.
     */
    private List<String> upgrade;
    private String protocol;
    private Lifecycle lifecycle;
    private Creator creator;
    private Updater updater;
    /**
     * Starts as an empty list. alias() returns this same list, so callers who add to it change the
     * product. alias(list) stores the caller's list without copying it.
     */
    private List<LocalizedName> alias = new ArrayList<>();

    public String id() {
        return id;
    }

    public ProductBasic id(String id) {
        this.id = id;
        return this;
    }

    public String organization() {
        return organization;
    }

    public ProductBasic organization(String organization) {
        this.organization = organization;
        return this;
    }

    public String model() {
        return model;
    }

    public ProductBasic model(String model) {
        this.model = model;
        return this;
    }

    public Urn template() {
        return template;
    }

    public ProductBasic template(Urn template) {
        this.template = template;
        return this;
    }

    public String icon() {
        return icon;
    }

    public ProductBasic icon(String icon) {
        this.icon = icon;
        return this;
    }

    public ProductBasic name(LocalizedName name) {
        this.name = name;
        return this;
    }

    public LocalizedName name() {
        return name;
    }

    public List<String> upgrade() {
        return upgrade;
    }

    public ProductBasic upgrade(List<String> upgrade) {
        this.upgrade = upgrade;
        return this;
    }

    public String protocol() {
        return protocol;
    }

    public ProductBasic protocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public Lifecycle lifecycle() {
        return lifecycle;
    }

    public ProductBasic lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    /**
     * Converts the text through Lifecycle.of and stores whatever that returns; the Lifecycle
     * overload stores its argument directly.
     */
    public ProductBasic lifecycle(String lifecycle) {
        this.lifecycle = Lifecycle.of(lifecycle);
        return this;
    }

    public Creator creator() {
        return creator;
    }

    public ProductBasic creator(Creator creator) {
        this.creator = creator;
        return this;
    }

    public Updater updater() {
        return updater;
    }

    public ProductBasic updater(Updater updater) {
        this.updater = updater;
        return this;
    }

    public List<LocalizedName> alias() {
        return alias;
    }

    public ProductBasic alias(List<LocalizedName> alias) {
        this.alias = alias;
        return this;
    }
}
