/*
 * Event receiver variant that holds one event bus address and reports EVENTBUS as its type.
 */
package cn.zalvetec.xiot.spec.app.event.impl;

import cn.zalvetec.xiot.spec.app.event.EventReceiver;
import cn.zalvetec.xiot.spec.app.event.EventReceiverType;

public class EventReceiverEventbusImpl implements EventReceiver {

  private String address;

  public EventReceiverEventbusImpl(String address) {
    this.address = address;
  }


  public String address() {
    return address;
  }

  /**
   * Changes the address in place and returns this instance so setter calls can be chained.
   */
  public EventReceiverEventbusImpl address(String address) {
    this.address = address;
    return this;
  }

  @Override
  public EventReceiverType type() {
    return EventReceiverType.EVENTBUS;
  }
}
