/*
 * Models one device on the controlling side, holding its services as ServiceController instances
 * keyed by service iid, together with its did, summary, location and an arbitrary additional
 * payload of type T. Incoming changes enter through the handle methods, which find the target
 * service by siid and pass the operation down to the matching property or event controller.
 * setOperator builds one PropertySetterWrapper and one ActionInvokerWrapper per service, binding
 * the device's did and the service's siid, and installs them on every property and action.
 * Equality and hashing use only did.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controller;

import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.instance.DeviceInstance;
import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import cn.zalvetec.xiot.spec.summary.Summary;
import cn.zalvetec.xiot.spec.where.Somewhere;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.operator.ActionInvokerWrapper;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.operator.PropertySetterWrapper;

import io.vertx.core.Future;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * 设备类.
 *
 * @param <T> 设备附加功能
 */
public class DeviceController<T> extends DeviceInstance {

  private String did;
  private SummaryController summary;
  private SomewhereController somewhere;


  private T additional;

  public DeviceController(final Urn type) {
    super(type);
  }

  /**
   * Services are indexed by their own iid, so a later service with the same iid overwrites the
   * earlier one.
   */
  public DeviceController(final Urn type,
      final Map<String, String> description,
      final List<ServiceController> listService) {
    super(type, description, null);

    for (final ServiceController service : listService) {
      this.services().put(service.iid(), service);
    }
  }

  public String did() {
    return this.did;
  }

  public SummaryController summary() {
    return this.summary;
  }

  public SomewhereController somewhere() {
    return this.somewhere;
  }

  public void did(final String did) {
    this.did = did;
  }

  /**
   * Wraps the given summary in a new controller, so any listener registered on the previous
   * SummaryController is no longer reached.
   */
  public void summary(final Summary summary) {
    this.summary = new SummaryController(summary);
  }

  public void somewhere(final Somewhere somewhere) {
    this.somewhere = new SomewhereController(somewhere);
  }

  public T additional() {
    return this.additional;
  }

  public void additional(final T additional) {
    this.additional = additional;
  }

  /**
   * Requires summary(...) to have been called first, because the field starts out null. Returns
   * whether the stored summary reported a change.
   */
  public boolean handleSummaryChanged(final Summary newSummary) {
    return this.summary.update(newSummary);
  }

  /**
   * Likewise requires somewhere(...) to have been called first.
   */
  public boolean handleSomewhereChanged(final Somewhere newSomewhere) {
    return this.somewhere.update(newSomewhere);
  }

  /**
   * 处理属性变更
   *
   * @param list 一组属性变更数据
   */
  public void handlePropertyChanged(final List<PropertyOperation> list) throws IotError {
    // Applies the changes in list order and stops at the first one whose service is missing,
    // leaving earlier changes already applied.
    for (final PropertyOperation po : list) {
      this.handlePropertyChanged(po);
    }
  }

  /**
   * Throws IotError -410 when no service has op.siid(). Every registered service must be a
   * ServiceController, or the cast fails.
   */
  public void handlePropertyChanged(final PropertyOperation op) throws IotError {
    final ServiceController service = (ServiceController) this.services().get(op.siid());
    if (service == null) {
      throw new IotError(IotError.SERVICE_NOT_FOUND.status(),
          "handlePropertyChanged, service not found: " + op.siid());
    }
    service.handlePropertyChanged(op);
  }

  public void handleEventOccurred(final EventOperation op) {
    final ServiceController service = (ServiceController) this.services().get(op.siid());
    if (service == null) {
      throw new IllegalArgumentException(
          "handleEventOccurred, service not found: " + op.siid());
    }
    service.handleEventOccurred(op);
  }

  /**
   * did is read here, so did(...) must be called before setOperator, or the wrappers are bound to
   * null. Every property must be a PropertyController and every action an ActionController; any
   * other type raises ClassCastException.
   */
  public void setOperator(final Function<PropertyOperation, Future<PropertyOperation>> setter,
      final Function<ActionOperation, Future<ActionOperation>> invoker) {

    this.services().forEach((siid, service) -> {
      // 每个 service 维护一个独立的操作器

      final PropertySetterWrapper psw = new PropertySetterWrapper(this.did, siid, setter);

      final ActionInvokerWrapper invokerWrapper = new ActionInvokerWrapper(this.did, siid, invoker);

      service.properties().forEach((piid, property) -> {

        ((PropertyController) property).setter(psw);
      });

      service.actions().forEach((aiid, action) -> {

        ((ActionController) action).invoker(invokerWrapper);
      });
    });
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final DeviceController<?> that = (DeviceController<?>) o;
    // Only did is compared, so two controllers with the same device id are equal even if their
    // services differ. did must be set before equals is used.
    return this.did.equals(that.did);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.did);
  }
}
