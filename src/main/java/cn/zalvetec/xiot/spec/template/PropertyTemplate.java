/*
 * Extends a property definition with a required flag for use inside a service template. Both
 * copying constructors read each attribute of the given Property through its getters and set it on
 * this instance through the matching setters. optional() and optional(boolean) are the inverse of
 * required.
 */
package cn.zalvetec.xiot.spec.template;

import cn.zalvetec.xiot.spec.instance.Property;

/**
 * 属性定义
 *
 * @param <T> 值数据类型
 */
public class PropertyTemplate<T> extends Property<T> {
    private boolean required;

    public PropertyTemplate() {
    }

    /**
     * The required flag stays false, so a property copied this way is optional.
     */
    public PropertyTemplate(Property<T> property) {
        this.iid(property.iid());
        this.type(property.type());
        this.description(property.description());
        this.format(property.format());
        this.access(property.access());
        this.constraintValue(property.constraintValue());
        this.unit(property.unit());
        this.members(property.members());
    }

    /**
     * Same field-by-field copy as the one-argument constructor, with the required flag set first;
     * a null property fails at the first getter call.
     */
    public PropertyTemplate(boolean required, Property<T> property) {
        this.required = required;
        this.iid(property.iid());
        this.type(property.type());
        this.description(property.description());
        this.format(property.format());
        this.access(property.access());
        this.constraintValue(property.constraintValue());
        this.unit(property.unit());
        this.members(property.members());
    }

    public boolean required() {
        return required;
    }

    public void required(boolean required) {
        this.required = required;
    }

    public boolean optional() {
        return !required;
    }

    public void optional(boolean optional) {
        this.required = !optional;
    }
}
