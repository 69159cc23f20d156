/*
 * Holds the properties, actions and events of one service and routes operations to them by
 * instance id. setOperator pushes shared operator functions down to each controlled property and
 * action. get, set and invoke look the target up by op.iid() and forward the op to it. The
 * observer methods register one callback on every property or event, so that changes surface with
 * their full IDs. Lookup failures are reported by setting a status on the op and returning an
 * already-succeeded future, so callers must inspect the op's status rather than rely on the future
 * failing.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.instance.Action;
import cn.zalvetec.xiot.spec.instance.Event;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.spec.instance.Service;
import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.operation.ArgumentOperation;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import cn.zalvetec.xiot.spec.xid.EventID;
import cn.zalvetec.xiot.spec.xid.PropertyID;
import cn.zalvetec.xiot.utils.future.FutureMerger;

import io.vertx.core.Future;
import io.vertx.core.impl.logging.Logger;
import io.vertx.core.impl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class ServiceControlled extends Service {

  private static final String TAG = ServiceControlled.class.getSimpleName();

  private final Logger logger = LoggerFactory.getLogger(TAG);

  public ServiceControlled(final int iid, final ServiceType type) {
    super(iid, type);
  }

  public ServiceControlled(final int iid, final ServiceType type,
      final Map<String, String> description,
      final List<Property<Object>> properties,
      final List<Action> actions, final List<Event> events) {
    super(iid, type, description, properties, actions, events);
  }

  /**
   * Members that are not PropertyControlled or ActionControlled are skipped silently and keep
   * whatever operators they had. The same getter and setter functions are shared by every property
   * of the service.
   */
  public void setOperator(final Function<PropertyOperation, Future<PropertyOperation>> getter,
      final Function<PropertyOperation, Future<PropertyOperation>> setter,
      final Function<ActionOperation, Future<ActionOperation>> invoker) {

    for (final Property<?> p : this.properties().values()) {
      if (p instanceof PropertyControlled) {

        @SuppressWarnings("unchecked")
        final PropertyControlled<Object> pc = (PropertyControlled<Object>) p;

        pc.setOperator(getter, setter);
      }
    }

    for (final Action a : this.actions().values()) {

      if (a instanceof ActionControlled) {
        final ActionControlled ac = (ActionControlled) a;
        ac.setOperator(invoker);
      }
    }
  }

  /**
   * Issues a get for every readable PropertyControlled, each with a fresh PropertyOperation
   * addressed by did, this service's iid and the property's iid, and combines the per-property
   * futures with FutureMerger. Properties that are not controlled or not readable are left out
   * instead of being reported with an error status.
   */
  public Future<List<PropertyOperation>> getReadableProperties(final String did) {
    final List<Future<PropertyOperation>> futures = new ArrayList<>();

    for (final Property<?> p : this.properties().values()) {
      if (p instanceof PropertyControlled && p.readable()) {

        final PropertyControlled<?> pc = (PropertyControlled<?>) p;

        final PropertyOperation op = new PropertyOperation(did, this.iid(), p.iid());

        futures.add(pc.get(op));
      }
    }

    return FutureMerger.merge(futures);
  }

  public Future<PropertyOperation> get(final PropertyOperation op) {

    logger.debug("get: " + op.pid().toString());

    // Properties are keyed by instance id. A missing entry yields status -421, and an entry of
    // another type yields -500.
    final Property<?> p = this.properties().get(op.iid());

    if (p != null) {
      if (p instanceof PropertyControlled) {
        @SuppressWarnings("unchecked")
        final PropertyControlled<Object> pc = (PropertyControlled<Object>) p;
        return pc.get(op);
      } else {
        op.status(IotError.INTERNAL_ERROR.status()).description(TAG + ": property not PropertyControlled");
      }
    } else {
      op.status(IotError.PROPERTY_NOT_FOUND.status()).description(TAG + ": property not found");
    }
    return Future.succeededFuture(op);
  }

  public Future<PropertyOperation> set(final PropertyOperation op) {

    logger.debug("set: " + op.pid().toString());

    final Property<?> p = this.properties().get(op.iid());

    if (p != null) {
      if (p instanceof PropertyControlled) {
        @SuppressWarnings("unchecked")
        final PropertyControlled<Object> pc = (PropertyControlled<Object>) p;
        return pc.set(op);
      } else {
        op.status(IotError.INTERNAL_ERROR.status()).description(TAG + ": property not PropertyControlled");
      }
    } else {
      op.status(IotError.PROPERTY_NOT_FOUND.status()).description(TAG + ": property not found");
    }
    return Future.succeededFuture(op);
  }

  public Future<ActionOperation> invoke(final ActionOperation op) throws IotError {

    logger.debug("invoke: " + op.toString());

    // A missing action yields status -431 and an action of another type yields -500; both return a
    // succeeded future.
    final Action a = this.actions().get(op.iid());

    if (a != null) {
      if (a instanceof ActionControlled) {
        return ((ActionControlled) a).invoke(op);
      } else {
        op.status(IotError.INTERNAL_ERROR.status()).description(TAG + ": action not ActionControlled");
      }
    } else {
      op.status(IotError.ACTION_NOT_FOUND.status()).description(TAG + ": action not found");
    }
    return Future.succeededFuture(op);
  }

  /**
   * 属性主动上报.
   *
   * @param observer : 属性数据变更消费者
   */
  public void addPropertyObserver(final BiConsumer<PropertyID, Object> observer) {
    // Throws on the first property that is not PropertyControlled. Properties visited before it in
    // map iteration order keep the observer already registered, so the registration can be left
    // partial.
    this.properties().forEach((iid, property) -> {
      if (property instanceof PropertyControlled) {
        @SuppressWarnings({"unchecked", "rawtypes"}) final PropertyControlled
            pc = (PropertyControlled) property;
        pc.observer(observer);
      } else {
        throw new RuntimeException(
            "property not instanceof PropertyControlled: " + property.getClass().getName());
      }
    });
  }

  /**
   * 事件主动上报.
   *
   * @param observer : 事件消费者
   */
  public void addEventObserver(final BiConsumer<EventID, Collection<ArgumentOperation>> observer) {
    // Follows the same pattern as addPropertyObserver: a non-EventControlled event stops the loop
    // with a RuntimeException after earlier events have already been given the observer.
    this.events().forEach((iid, event) -> {
      if (event instanceof EventControlled) {
        ((EventControlled) event).observer(observer);
      } else {
        throw new RuntimeException(
            "event not instanceof EventControlled: " + event.getClass().getName());
      }
    });
  }

}
