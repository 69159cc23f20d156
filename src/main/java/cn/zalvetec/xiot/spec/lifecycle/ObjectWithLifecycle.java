/*
 * Pairs a value of any type with a Lifecycle. Both parts can be replaced by setters that return
 * this, and the constructor stores whatever it is given, null included.
 */
package cn.zalvetec.xiot.spec.lifecycle;

public class ObjectWithLifecycle<T> {

    private Lifecycle lifecycle;
    private T value;

    public ObjectWithLifecycle(final Lifecycle lifecycle, final T object) {
        this.lifecycle = lifecycle;
        this.value = object;
    }

    public Lifecycle lifecycle() {
        return this.lifecycle;
    }

    public ObjectWithLifecycle<T> lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public T value() {
        return this.value;
    }

    public ObjectWithLifecycle<T> value(T value) {
        this.value = value;
        return this;
    }
}
