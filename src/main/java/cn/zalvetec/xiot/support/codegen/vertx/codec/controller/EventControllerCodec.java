/*
 * Builds EventController objects from JSON event definitions. The single-object decode reads iid
 * (default -1), type, description and the arguments list, and the array decode applies it to each
 * element in order.
 */
package cn.zalvetec.xiot.support.codegen.vertx.codec.controller;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ArgumentCodec;
import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.EventController;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventControllerCodec {
  private EventControllerCodec() {
  }

  public static EventController decode(final JsonObject obj) {
    final int iid = obj.getInteger("iid", -1);
    final EventType type = EventType.parse(obj.getString("type", ""));
    final Map<String, String> description = DescriptionCodec.decode(obj.getValue("description"));
    final List<Argument> arguments = ArgumentCodec.decode(obj.getJsonArray("arguments"));
    return new EventController(iid, type, description, arguments);
  }

  /**
   * A null array gives an empty list. Every element must be a JSON object, because a null element
   * reaches the single-object decode and fails there.
   */
  public static List<EventController> decode(final JsonArray arr) {
    final List<EventController> events = new ArrayList<>();
    if (arr != null) {
      for (int i = 0; i < arr.size(); i++) {
        events.add(decode(arr.getJsonObject(i)));
      }
    }
    return events;
  }
}
