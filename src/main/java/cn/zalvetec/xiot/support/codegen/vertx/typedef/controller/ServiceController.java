/*
 * Groups the property, action and event controllers of one service by instance id and dispatches
 * incoming property changes and event occurrences to the matching controller. Each dispatch casts
 * the stored entry to its controller type, so every member reached this way must be a controller.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controller;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.instance.Service;
import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;

import java.util.List;
import java.util.Map;

public class ServiceController extends Service {

  private static final String TAG = "ServiceOO";

  public ServiceController(final int iid, final ServiceType type) {
    super(iid, type);
  }

  public ServiceController(final int iid, final ServiceType type,
      final Map<String, String> description,
      final List<PropertyController<Object>> listProperty,
      final List<ActionController> listAction,
      final List<EventController> listEvent) {

    super(iid, type);

    super.description(description);

    for (final PropertyController<Object> property : listProperty) {
      this.properties().put(property.iid(), property);
    }

    for (final ActionController ao : listAction) {
      this.actions().put(ao.iid(), ao);
    }

    for (final EventController eo : listEvent) {
      this.events().put(eo.iid(), eo);
    }
  }

  /**
   * Looks the property up by op.pid().piid() and throws IotError -421 when it is absent.
   */
  public void handlePropertyChanged(final PropertyOperation op) throws IotError {
    final PropertyController property = (PropertyController) this.properties().get(op.pid().piid());
    if (property == null) {
      throw new IotError(IotError.PROPERTY_NOT_FOUND.status(), "property not found: " + op.siid());
    }
    property.handlePropertyChanged(op);
  }

  /**
   * Events are looked up by op.iid(); a missing event raises IllegalArgumentException rather than
   * IotError.
   */
  public void handleEventOccurred(final EventOperation op) {
    final EventController event = (EventController) this.events().get(op.iid());
    if (event == null) {
      throw new IllegalArgumentException("update failed, property not found: " + op.iid());
    }
    event.handleEventOccurred(op);
  }

}
