/*
 * Event instance on the controlling side. ServiceController stores it by iid and forwards event
 * occurrences to it through handleEventOccurred.
 */
package cn.zalvetec.xiot.support.codegen.vertx.typedef.controller;

import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.spec.instance.Event;
import cn.zalvetec.xiot.spec.operation.EventOperation;

import java.util.List;
import java.util.Map;

public class EventController extends Event {

  /**
   * Sets iid and type through the superclass setters and leaves description and arguments unset.
   */
  public EventController(final int iid, final EventType type) {
    super.iid(iid);
    super.type(type);
  }

  public EventController(final int iid,
      final EventType type,
      final Map<String, String> description,
      final List<Argument> listArg) {
    super(iid, type, description, listArg);
  }


  public void handleEventOccurred(final EventOperation op) {

  }

}
