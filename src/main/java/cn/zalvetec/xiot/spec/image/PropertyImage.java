/*
 * A property inside a device image. It is a copy of a decoded Property, with its value and
 * default, and it remembers the last completed operation that gave it a value, which
 * DeviceImage.getLastPropertyOperations collects.
 */
package cn.zalvetec.xiot.spec.image;

import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;

/**
 * property image, a property with the last operation applied to it.
 */
public class PropertyImage<T> extends Property<T> {
    private PropertyOperation lastOperation;

    /**
     * Copies field by field, like PropertyTemplate, and also the element, the default and the
     * current value.
     */
    public PropertyImage(Property<T> property) {
        this.iid(property.iid());
        this.type(property.type());
        this.description(property.description());
        this.format(property.format());
        this.access(property.access());
        this.constraintValue(property.constraintValue());
        this.unit(property.unit());
        this.members(property.members());
        this.element(property.element());
        this.initializeValue();
        this.defaultValue(property.defaultValue() == null ? null : property.defaultValue().rawValue());
        if (property.getValue() != null) {
            this.setValue(property.getValue());
        }
    }

    /**
     * null until an operation has been applied.
     */
    public PropertyOperation lastOperation() {
        return lastOperation;
    }

    /**
     * Records the operation when its value was taken, that is when it is still completed after
     * the value check.
     */
    @Override
    public void setValueForOperation(PropertyOperation operation) {
        super.setValueForOperation(operation);
        if (operation.isCompleted()) {
            this.lastOperation = operation;
        }
    }
}
