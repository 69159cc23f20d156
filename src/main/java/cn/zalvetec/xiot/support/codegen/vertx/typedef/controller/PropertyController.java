/*
 * Property model on the controlling side. Changes reported from the device are applied through
 * handlePropertyChanged and, once an operation is complete, fanned out to local observers. Local
 * writes go out through a PropertySetterWrapper that DeviceController.setOperator installs.
 * Observers live in a ConcurrentHashMap keyed by toString(), so they can be added or removed while
 * a notification loop is iterating.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controller;

import cn.zalvetec.xiot.spec.definition.property.Access;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.operator.PropertySetterWrapper;

import io.vertx.core.Future;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * @param <T> xiot类型
 */
public class PropertyController<T> extends Property<T> {

  private final Map<String, Consumer<T>> observers = new ConcurrentHashMap<>();

  private PropertySetterWrapper setter;

  public PropertyController() {
  }

  public PropertyController(
      final int iid,
      final PropertyType type,
      final Access access,
      final DataFormat format) {
    super(iid, type, null, access, format, null, null);
  }

  public PropertyController(final Property<T> from) {
    this.iid(from.iid());
    this.type(from.type());
    this.description(from.description());
    this.format(from.format());
    this.access(from.access());
    this.constraintValue(from.constraintValue());
    this.unit(from.unit());
    this.members(from.members());

    this.initializeValue();
  }


  public void addObserver(final Consumer<T> observer) {
    this.observers.put(observer.toString(), observer);
  }

  /**
   * Removal matches by toString(), so it only works with an observer whose toString() equals the
   * one used when adding.
   */
  public void removeObserver(final Consumer<T> observer) {
    this.observers.remove(observer.toString());
  }

  /**
   * The value is always stored via setValueForOperation, but observers receive getValue() only
   * when op.isCompleted() is true.
   */
  public void handlePropertyChanged(final PropertyOperation op) {

    super.setValueForOperation(op);

    if (op.isCompleted()) {
      this.observers.forEach((identity, observer) -> observer.accept(this.getValue()));
    }
  }

  public void setter(final PropertySetterWrapper setter) {
    this.setter = setter;
  }

  /**
   * 直接由业务实现的 setter
   */
  public Future<T> set(final T value) {

    if (!this.writable()) {
      return Future.failedFuture("property cannot write");
    }

    if (this.setter == null) {
      return Future.failedFuture("property set: cannot implemented");
    }

    if (this.format() == DataFormat.COMBINATION) {
      final T response = value;
      return this
          .setter
          .call(this.iid(), toMap(value))
          .map(response);
    } else {

      final T response = value;
      return this
          .setter
          .call(this.iid(), value)
          .map(response);
    }
  }

  public void set(final T value, final Consumer<T> onSuccess, final Consumer<Throwable> onFailure) {
    this.set(value)
        .onSuccess(onSuccess::accept)
        .onFailure(onFailure::accept);
  }

}
