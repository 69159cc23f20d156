/*
 * A service inside a device image. It checks the operations that DeviceImage routes to it against
 * the service's members and applies them: reads get the current value, writes and reported values
 * change it, action calls and events have their arguments checked. Each check marks a failing
 * operation with a status and a description instead of throwing.
 */
package cn.zalvetec.xiot.spec.image;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.instance.Action;
import cn.zalvetec.xiot.spec.instance.Event;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.spec.instance.Service;
import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;

import java.util.List;
import java.util.Map;

/**
 * service image, holds PropertyImage, ActionImage and EventImage members.
 */
public class ServiceImage extends Service {

    public ServiceImage(int iid, ServiceType type, Map<String, String> description,
                        List<PropertyImage<?>> properties, List<ActionImage> actions, List<EventImage> events) {
        super(iid, type, description, properties, actions, events);
    }

    /**
     * A readable property answers with its current value; otherwise -421 or -422.
     */
    public void tryRead(PropertyOperation operation) {
        Property<?> property = find(operation);
        if (property == null) {
            return;
        }
        if (!property.readable()) {
            operation.error(IotError.PROPERTY_CANNOT_READ);
            return;
        }
        operation.value(property.getValue());
    }

    /**
     * Checks only the value: -421 for an unknown property, -426 for a value the format cannot
     * hold, -425 for one the constraint refuses.
     */
    public void checkPropertyValue(PropertyOperation operation) {
        Property<?> property = find(operation);
        if (property == null) {
            return;
        }
        IotError error = property.check(operation.value());
        if (error != null) {
            operation.error(error);
        }
    }

    /**
     * A writable property takes the value: -421 for an unknown property, -423 when it cannot be
     * written. With checkFormat the value is checked first; either way a value that is not valid
     * leaves the property unchanged and marks the operation -426 or -425.
     */
    public void tryWrite(PropertyOperation operation, boolean checkFormat) {
        Property<?> property = find(operation);
        if (property == null) {
            return;
        }
        if (!property.writable()) {
            operation.error(IotError.PROPERTY_CANNOT_WRITE);
            return;
        }
        if (checkFormat) {
            IotError error = property.check(operation.value());
            if (error != null) {
                operation.error(error);
                return;
            }
        }
        if (!property.setValue(operation.value())) {
            operation.error(property.check(operation.value()));
        }
    }

    /**
     * -431 for an unknown action; otherwise ActionImage checks the in arguments against this
     * service's properties.
     */
    public void tryInvoke(ActionOperation operation) {
        Action action = actions().get(operation.aid().iid());
        if (action == null) {
            operation.error(IotError.ACTION_NOT_FOUND);
            return;
        }
        ((ActionImage) action).tryInvoke(operation, properties());
    }

    /**
     * -441 for an unknown event; otherwise EventImage checks the arguments against this service's
     * properties.
     */
    public void tryEventOccurred(EventOperation operation) {
        Event event = events().get(operation.eid().iid());
        if (event == null) {
            operation.error(IotError.EVENT_NOT_FOUND);
            return;
        }
        ((EventImage) event).tryEventOccurred(operation, properties());
    }

    /**
     * Applies a read result from the device; -421 for an unknown property, and the value checks
     * of Property.setValueForOperation.
     */
    public void update(PropertyOperation operation) {
        Property<?> property = find(operation);
        if (property != null) {
            property.setValueForOperation(operation);
        }
    }

    /**
     * Applies a change the device reported; -421 for an unknown property, -424 when the property
     * does not notify, and the value checks of Property.setValueForOperation.
     */
    public void onPropertyChanged(PropertyOperation operation) {
        Property<?> property = find(operation);
        if (property == null) {
            return;
        }
        if (!property.notifiable()) {
            operation.error(IotError.PROPERTY_CANNOT_NOTIFY);
            return;
        }
        property.setValueForOperation(operation);
    }

    /**
     * Marks the operation -421 when this service has no property with its piid.
     */
    private Property<?> find(PropertyOperation operation) {
        Property<?> property = properties().get(operation.pid().iid());
        if (property == null) {
            operation.error(IotError.PROPERTY_NOT_FOUND);
        }
        return property;
    }
}
