/*
 * Wraps a spec property so that reads and writes arriving as PropertyOperation objects are served
 * either by a direct getter/setter pair or, when those are absent, by operator functions installed
 * through setOperator. get(op) and set(op) check access first, then try the direct function, then
 * the operator, and otherwise fill in an error status. Failures are reported by completing the
 * future with a status on the op rather than by failing it. A successful direct set calls
 * doChange, which stores the value and pushes it to every registered observer, tagged with a
 * PropertyID built from the did and siid suppliers. COMBINATION-format values are converted
 * between T and a string-keyed map at each boundary.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled;

import cn.zalvetec.xiot.spec.definition.property.Access;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.spec.intent.OperationIntentType;
import cn.zalvetec.xiot.spec.operation.AbstractOperation;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import cn.zalvetec.xiot.spec.xid.PropertyID;

import io.vertx.core.Future;
import io.vertx.core.Promise;
import io.vertx.core.impl.logging.Logger;
import io.vertx.core.impl.logging.LoggerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * @param <T> xiot类型
 */
public class PropertyControlled<T> extends Property<T> {

    private static final String TAG = PropertyControlled.class.getSimpleName();

    /**
     * Both suppliers are read on every pid() call, so they must be assigned before doChange,
     * doChangeValue or any other path reaching pid() runs; nothing in this class assigns them.
     */
    protected Supplier<String> did;
    protected Supplier<Integer> siid;

    /**
     * Direct business implementations; when non-null they take priority over operatorGetter and
     * operatorSetter in get(op) and set(op).
     */
    protected Supplier<Future<T>> getter;
    protected Function<T, Future<Void>> setter;

    /**
     * Fallbacks used only when the matching direct function is null. The op is handed over
     * untouched and their future is returned as is, so on that path no cached value is updated and
     * no observer is notified.
     */
    private Function<PropertyOperation, Future<PropertyOperation>> operatorGetter;
    private Function<PropertyOperation, Future<PropertyOperation>> operatorSetter;

    private final Logger logger = LoggerFactory.getLogger(TAG);

    /**
     * Keyed by the observer's toString(), so registering an observer whose toString() matches an
     * existing key replaces that entry instead of adding a second one.
     */
    private final Map<String, BiConsumer<PropertyID, Object>> observers = new HashMap<>();

    public PropertyControlled() {
    }

    public PropertyControlled(int iid, PropertyType type, Access access, DataFormat format) {
        super(iid, type, null, access, format, null, null);
    }

    /**
     * Copies the spec metadata from another property and only then calls initializeValue, so that
     * call runs with format, constraints and members already in place.
     */
    public PropertyControlled(Property<T> from) {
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


    public void observer(BiConsumer<PropertyID, Object> observer) {
        this.observers.put(observer.toString(), observer);
    }

    public void setOperator(
            Function<PropertyOperation, Future<PropertyOperation>> getter,
            Function<PropertyOperation, Future<PropertyOperation>> setter) {
        this.operatorGetter = getter;
        this.operatorSetter = setter;
    }


    /**
     * 直接由业务实现的 getter
     */
    public Future<T> get() {
        if (this.getter != null) {
            return this.getter.get();
        }
        return Future.failedFuture("getter not found");
    }

    /**
     * 直接由业务实现的 setter
     */
    public Future<Void> set(final T value) {
        if (this.setter != null) {
            return this.setter.apply(value);
        }
        return Future.failedFuture("setter not found");
    }

    /**
     * Serves a read request. A non-readable property gets status -422; otherwise a present getter
     * is awaited, else the request goes to operatorGetter, else status -500 is set. Getter
     * failures become op.error(-500, message), and the returned future still succeeds.
     */
    public Future<PropertyOperation> get(final PropertyOperation op) {

        final Promise<PropertyOperation> promise = Promise.promise();

        logger.debug("get: " + op.pid().toString());

        if (this.readable()) {

            if (this.getter != null) {

                this
                        .getter
                        .get()
                        .onSuccess(v -> {
                            // A null from the getter is not treated as a failure: the op receives
                            // the format's default raw value, and the cached value is left as it
                            // was.
                            if (v == null) {
                                logger.warn("get property error: value is null");
                                final Object defaultValue =
                                        this.format().createDefaultValue().rawValue();
                                promise.complete(op.value(defaultValue));
                            } else {

                                // COMBINATION values are converted to a map before both caching
                                // and returning, so op.value always carries the map form; other
                                // formats are cached and returned exactly as the getter produced
                                // them.
                                if (this.format() == DataFormat.COMBINATION) {
                                    final Map<String, Object> payload = toMap(v);
                                    super.setValue(payload);
                                    promise.complete(op.value(payload));
                                } else {
                                    super.setValue(v);
                                    promise.complete(op.value(v));
                                }
                            }
                        })
                        .onFailure(error -> {
                            logger.error(error);
                            promise.complete(op.error(IotError.INTERNAL_ERROR.status(), error.getMessage()));
                        });
            } else if (this.operatorGetter != null) {

                return this.operatorGetter.apply(op);
            } else {
                op.status(IotError.INTERNAL_ERROR.status());
                op.description("property getter is null");
                promise.complete(op);
            }
        } else {
            op.status(IotError.PROPERTY_CANNOT_READ.status());
            op.description("property cannot read");
            promise.complete(op);
        }

        return promise.future();
    }

    /**
     * Serves a write request with the same precedence as get(op): the writable check (-423), then
     * the direct setter, then operatorSetter, else -500. Only the direct setter path converts the
     * value and notifies observers.
     */
    public Future<PropertyOperation> set(final PropertyOperation op) {

        final Promise<PropertyOperation> promise = Promise.promise();

        logger.debug("set: " + op.pid().toString());

        if (this.writable()) {

            if (this.setter != null) {

                Object value;

                // Anything thrown synchronously while converting or casting the value, or by
                // setter.apply itself, lands here and becomes status -426. Failures reported
                // through the setter's future go to onFailure instead.
                try {
                    if (this.format() != DataFormat.COMBINATION) {
                        value = op.value();
                    } else {
                        @SuppressWarnings("unchecked")
                        final Map<String, Object> payload = (Map<String, Object>) op.value();
                        // For COMBINATION the op carries a map, which valueOf turns back into T
                        // before the setter sees it.
                        value = this.valueOf(payload);
                    }

                    final Object finalValue = value;

                    this
                            .setter
                            .apply((T) finalValue)
                            .onFailure(error -> promise.complete(
                                    op.error(IotError.INTERNAL_ERROR.status(), error.getMessage())))
                            .onSuccess(v -> {
                                // error(0, null) marks the op as succeeded. The cached value and
                                // the observers are updated only after the setter's future
                                // succeeds, never after a failure.
                                promise.complete(op.error(0, null));
                                doChange((T) finalValue);
                            });
                } catch (final Exception e) {
                    op.status(IotError.PROPERTY_VALUE_ERROR.status());
                    op.description("value: " + op.value() + ", format: "
                            + (op.value() == null ? null : op.value().getClass().getName()));
                    promise.complete(op);
                }

            } else if (this.operatorSetter != null) {

                return this.operatorSetter.apply(op);

            } else {
                op.status(IotError.INTERNAL_ERROR.status());
                op.description("property setter is null");
                promise.complete(op);
            }
        } else {
            op.status(IotError.PROPERTY_CANNOT_WRITE.status());
            op.description("property cannot write");
            promise.complete(op);
        }

        return promise.future();
    }

    /**
     * Stores the new value and notifies every observer with this property's PropertyID.
     * COMBINATION values are passed in their map form, other formats as the raw T.
     */
    public void doChange(final T value) {

        super.setValue(value);

        final PropertyID pid = this.pid();

        final DataFormat format = format();

        if (format == DataFormat.COMBINATION) {
            this.observers.forEach((s, consumer) -> consumer.accept(pid, toMap(value)));
        } else {
            this.observers.forEach((s, consumer) -> consumer.accept(pid, value));
        }
    }

    /**
     * Unlike doChange, this sends the value to observers exactly as given, with no
     * COMBINATION-to-map conversion, so callers must pass it already in the form observers expect.
     */
    public void doChangeValue(final Object value) {

        super.setValue(value);

        final PropertyID pid = this.pid();
        this.observers.forEach((s, consumer) -> consumer.accept(pid, value));
    }

    /**
     * Built fresh on each call from the current did and siid supplier results plus this property's
     * iid.
     */
    private PropertyID pid() {
        return new PropertyID(this.did.get(), this.siid.get(), this.iid());
    }


    @SuppressWarnings("unchecked")
    private <X extends AbstractOperation> Future<X> execute(final OperationIntentType type, final X op) {

        final Promise<X> promise = Promise.promise();

        switch (type) {
            case GET_PROPERTIES:
                get((PropertyOperation) op).onComplete(result -> {
                    if (result.succeeded()) {
                        promise.complete((X) result.result());
                    } else {
                        promise.fail(result.cause());
                    }
                });
                break;
            case SET_PROPERTIES:
                set((PropertyOperation) op).onComplete(result -> {
                    if (result.succeeded()) {
                        promise.complete((X) result.result());
                    } else {
                        promise.fail(result.cause());
                    }
                });
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }

        return promise.future();
    }

}
