/*
 * Event receiver variant that holds one URL and reports HTTP as its type.
 */
package cn.zalvetec.xiot.spec.app.event.impl;

import cn.zalvetec.xiot.spec.app.event.EventReceiver;
import cn.zalvetec.xiot.spec.app.event.EventReceiverType;

public class EventReceiverHttpImpl implements EventReceiver {

  private String url;

  public EventReceiverHttpImpl(String url) {
    this.url = url;
  }


  public String url() {
    return url;
  }

  /**
   * Replaces the URL in place and returns this instance for chaining.
   */
  public EventReceiverHttpImpl url(String url) {
    this.url = url;
    return this;
  }

  @Override
  public EventReceiverType type() {
    return EventReceiverType.HTTP;
  }

}
