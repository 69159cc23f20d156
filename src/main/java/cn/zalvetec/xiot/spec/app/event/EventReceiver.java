/*
 * Common type for where an application's events are delivered; type() names the concrete variant.
 */
package cn.zalvetec.xiot.spec.app.event;

public interface EventReceiver {
  EventReceiverType type();
}
