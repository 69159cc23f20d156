/*
 * A device instance that answers operation intents addressed to its did and routes each operation
 * to the service with the matching siid. Construction links every controlled property back to its
 * device and service. setOperator and the observer methods then push handlers down to the
 * services. Shadows, property changes and events coming in are applied to the matching service
 * member, and getShadow reports readable values back under this device's did.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled;

import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.instance.DeviceInstance;
import cn.zalvetec.xiot.spec.instance.Event;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.spec.instance.Service;
import cn.zalvetec.xiot.spec.intent.OperationIntent;
import cn.zalvetec.xiot.spec.intent.OperationIntentType;
import cn.zalvetec.xiot.spec.operation.AbstractOperation;
import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.operation.ArgumentOperation;
import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import cn.zalvetec.xiot.spec.shadow.Shadow;
import cn.zalvetec.xiot.spec.summary.Summary;
import cn.zalvetec.xiot.spec.xid.EventID;
import cn.zalvetec.xiot.spec.xid.PropertyID;
import cn.zalvetec.xiot.utils.future.FutureMerger;

import io.vertx.core.Future;
import io.vertx.core.Promise;
import io.vertx.core.impl.logging.Logger;
import io.vertx.core.impl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DeviceControlled extends DeviceInstance {
  private static final String TAG = DeviceControlled.class.getSimpleName();
  private final Logger logger = LoggerFactory.getLogger(TAG);
  /**
   * This stays null until did(String) is called. Until then, every intent carrying a non-null did
   * is marked as not matched.
   */
  private String did;
  private Summary summary;

  public DeviceControlled(final Urn type) {
    super(type);
  }

  public DeviceControlled(final Urn type,
      final Map<String, String> description,
      final List<ServiceControlled> services) {
    super(type, description, null);
    // The services list must not be null. Each service is keyed by its iid, so two services with
    // the same iid leave only the later one.
    for (ServiceControlled srv : services) {
      for (Property property : srv.properties().values()) {
        if (property instanceof PropertyControlled) {
          PropertyControlled p = (PropertyControlled) property;
          // These are method references, not copies. The property reads the device's did and the
          // service's iid when it asks, so a did set later through did(String) is still seen.
          p.did = this::did;
          p.siid = srv::iid;
        }
      }
      services().put(srv.iid(), srv);
    }
  }

  // DID
  public String did() {
    return did;
  }

  public Summary summary() {
    return summary;
  }

  // setter
  public DeviceControlled did(String did) {
    this.did = did;
    return this;
  }

  public DeviceControlled summary(final Summary summary) {
    this.summary = summary;
    return this;
  }

  /**
   * Only ServiceControlled services receive the handlers. Any other service is skipped silently,
   * whereas the observer methods throw for it.
   */
  public void setOperator(final Function<PropertyOperation, Future<PropertyOperation>> getter,
      final Function<PropertyOperation, Future<PropertyOperation>> setter,
      final Function<ActionOperation, Future<ActionOperation>> invoker) {
    for (Service service : services().values()) {
      if (service instanceof ServiceControlled) {
        ServiceControlled service_ = (ServiceControlled) service;
        service_.setOperator(getter, setter, invoker);
      }
    }
  }

  // 返回影子
  public List<Shadow> getShadow() {
    // Produces one shadow per readable property, holding the did, siid, piid and raw current
    // value. Non-controlled services are skipped, but every property of a controlled service must
    // be a PropertyControlled, or the cast throws ClassCastException.
    final List<Shadow> shadows = new ArrayList<>();
    for (Service service : services().values()) {
      if (service instanceof ServiceControlled) {
        final ServiceControlled service_ = (ServiceControlled) service;
        for (Property property : service_.properties().values()) {
          final PropertyControlled property_ = (PropertyControlled) property;
          if (property_.readable()) {
            final Shadow shadow = new Shadow(did, service_.iid(), property_.iid(), property_.currentValue().rawValue());
            shadows.add(shadow);
          }
        }
      }
    }
    return shadows;
  }

  /**
   * 执行设备操作
   *
   * @return future completed with the intent; operations are marked failed if did not matched
   */
  public <T extends AbstractOperation> Future<OperationIntent<T>> execute(final OperationIntent<T> intent) {
    // The intent is accepted only when its did equals this device's did. A null intent did throws
    // here.
    final Promise<OperationIntent<T>> promise = Promise.promise();
    if (intent.did().equals(did)) {
      // All operations are started together and merged. The intent completes once the merged
      // future succeeds, and fails with the merged future's cause otherwise.
      FutureMerger.merge(intent.operations()
          .stream()
          .map(it -> execute(intent.type(), it))
          .collect(Collectors.toList()))
          .onComplete(it -> {
            if (it.succeeded()) {
              promise.complete(intent);
            } else {
              promise.fail(it.cause());
            }
          });
    } else {
      logger.error("execute: " + intent.type() + " => did not matched: " + did + " != " + intent.did());
      // A mismatch does not fail the future. The intent and each of its operations get status
      // -502, and the future completes normally.
      intent.status(IotError.DEVICE_ID_NOT_EXIST.status()).description("did not matched");
      intent.operations().forEach(it -> it.status(IotError.DEVICE_ID_NOT_EXIST.status()).description("did not matched"));
      promise.complete(intent);
    }
    return promise.future();
  }

  /**
   * Services are visited in map order, and the first service that is not ServiceControlled throws.
   * Services visited before it keep the observer.
   */
  public void addPropertyObserver(BiConsumer<PropertyID, Object> observer) {
    services().forEach((k, v) -> {
      if (v instanceof ServiceControlled) {
        ((ServiceControlled) v).addPropertyObserver(observer);
      } else {
        throw new RuntimeException("service not instanceof ServiceControlled: " + v.getClass().getName());
      }
    });
  }

  /**
   * The same rules apply as in addPropertyObserver: any service visited before a non-controlled
   * one is already registered when the exception is thrown.
   */
  public void addEventObserver(BiConsumer<EventID, Collection<ArgumentOperation>> observer) {
    services().forEach((k, v) -> {
      if (v instanceof ServiceControlled) {
        ((ServiceControlled) v).addEventObserver(observer);
      } else {
        throw new RuntimeException("service not instanceof ServiceControlled: " + v.getClass().getName());
      }
    });
  }

  /**
   * Dispatches one operation by intent type and relays its result or failure into a new promise.
   * The casts rely on the type matching the operation class, for example GET_PROPERTIES carrying a
   * PropertyOperation. Any other type throws synchronously, out of the stream in execute.
   */
  private <T extends AbstractOperation> Future<T> execute(final OperationIntentType type, final T operation) {
    final Promise<T> promise = Promise.promise();
    switch (type) {
      case GET_PROPERTIES:
        get((PropertyOperation) operation).onComplete(it -> {
          if (it.succeeded()) {
            promise.complete((T) it.result());
          } else {
            promise.fail(it.cause());
          }
        });
        break;
      case SET_PROPERTIES:
        set((PropertyOperation) operation).onComplete(it -> {
          if (it.succeeded()) {
            promise.complete((T) it.result());
          } else {
            promise.fail(it.cause());
          }
        });
        break;
      case INVOKE_ACTIONS:
        invoke((ActionOperation) operation).onComplete(it -> {
          if (it.succeeded()) {
            promise.complete((T) it.result());
          } else {
            promise.fail(it.cause());
          }
        });
        break;
      default:
        throw new IllegalStateException("Unexpected value: " + type);
    }
    return promise.future();
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final DeviceControlled rhs = (DeviceControlled) o;
    return type().equals(rhs.type());
  }

  @Override
  public int hashCode() {
    return type().hashCode();
  }

  /**
   * Lookup problems are reported in the operation, not in the future. An unknown siid gives -410,
   * and a service that is not ServiceControlled gives -500; both come back as succeeded futures.
   */
  private Future<PropertyOperation> get(final PropertyOperation operation) {
    final Service service = services().get(operation.siid());
    if (service != null) {
      if (service instanceof ServiceControlled) {
        return ((ServiceControlled) service).get(operation);
      } else {
        operation.status(IotError.INTERNAL_ERROR.status()).description(TAG + "service not ServiceControlled");
      }
    } else {
      operation.status(IotError.SERVICE_NOT_FOUND.status()).description(TAG + ": service not found");
    }
    return Future.succeededFuture(operation);
  }

  private Future<PropertyOperation> set(final PropertyOperation operation) {
    final Service service = services().get(operation.siid());
    if (service != null) {
      if (service instanceof ServiceControlled) {
        return ((ServiceControlled) service).set(operation);
      } else {
        operation.status(IotError.INTERNAL_ERROR.status()).description(TAG + "service not ServiceControlled");
      }
    } else {
      operation.status(IotError.SERVICE_NOT_FOUND.status()).description(TAG + ": service not found");
    }
    return Future.succeededFuture(operation);
  }

  private Future<ActionOperation> invoke(final ActionOperation operation) {
    final Service service = services().get(operation.siid());
    if (service != null) {
      if (service instanceof ServiceControlled) {
        final ServiceControlled service_ = (ServiceControlled) service;
        // An IotError thrown by the service is copied into the operation's status and description,
        // and the operation is returned as a success.
        try {
          return service_.invoke(operation);
        } catch (IotError error) {
          operation.status(error.status()).description(error.description());
        }
      } else {
        operation.status(IotError.INTERNAL_ERROR.status()).description(TAG + "service not ServiceControlled");
      }
    } else {
      operation.status(IotError.SERVICE_NOT_FOUND.status()).description(TAG + ": service not found");
    }
    return Future.succeededFuture(operation);
  }

  // 更新影子
  public void update(Collection<Shadow> shadows) {
    // Shadows naming an unknown siid or piid are skipped without error. Matching properties take
    // the value through setValue.
    for (Shadow shadow : shadows) {
      final Service service = services().get(shadow.siid());
      if (service != null) {
        final Property property = service.properties().get(shadow.piid());
        if (property != null) {
          property.setValue(shadow.value());
        }
      }
    }
  }

  /**
   * Applies a reported value through doChangeValue, which only PropertyControlled has. An unknown
   * service or property, or a plain Property, is ignored.
   */
  public void onPropertyChanged(PropertyOperation operation) {
    Service service = services().get(operation.siid());
    if (service != null) {
      final Property property = service.properties().get(operation.iid());
      if (property != null && property instanceof PropertyControlled) {
        ((PropertyControlled) property).doChangeValue(operation.value());
      }
    }
  }

  /**
   * Looks the event up by siid and event iid and fires its observers. Anything missing, or an
   * event that is not EventControlled, is ignored.
   */
  public void onEventOccurred(EventOperation operation) {
    Service service = services().get(operation.siid());
    if (service != null) {
      final Event event = service.events().get(operation.iid());
      if (event != null && event instanceof EventControlled) {
        ((EventControlled) event).doOccurred(operation);
      }
    }
  }
}
