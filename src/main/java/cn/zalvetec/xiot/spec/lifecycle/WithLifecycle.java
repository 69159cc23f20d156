/*
 * A base class that gives subclasses a lifecycle field, starting at UNDEFINED, with setters that
 * take either the enum or its text.
 */
package cn.zalvetec.xiot.spec.lifecycle;

public abstract class WithLifecycle {
    private Lifecycle lifecycle = Lifecycle.UNDEFINED;

    public Lifecycle lifecycle() {
        return this.lifecycle;
    }

    public void lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Parsing goes through Lifecycle.of, so unknown or null text sets UNDEFINED rather than
     * failing.
     */
    public void lifecycle(String lifecycle) {
        this.lifecycle = Lifecycle.of(lifecycle);
    }
}
