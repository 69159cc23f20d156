/*
 * Decodes JSON service definitions into ServiceController objects and hands the nested properties,
 * actions and events arrays to their own codecs. One call on a services array therefore decodes
 * the whole tree below a device. A missing iid becomes -1, and missing nested arrays become empty
 * lists.
 */
package cn.zalvetec.xiot.support.codegen.vertx.codec.controller;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.ActionController;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.EventController;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.ServiceController;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceControllerCodec {

  private static ServiceController decode(final JsonObject obj) {
    final int iid = obj.getInteger("iid", -1);
    final ServiceType type = ServiceType.parse(obj.getString("type", ""));
    final Map<String, String> description = DescriptionCodec.decode(obj.getValue("description"));
    // The raw List lets the generic result of PropertyControllerCodec.decode be passed on without
    // naming a value type for T.
    final List properties = PropertyControllerCodec.decode(obj.getJsonArray("properties"));
    final List<ActionController> actions = ActionControllerCodec.decode(obj.getJsonArray("actions"));
    final List<EventController> events = EventControllerCodec.decode(obj.getJsonArray("events"));
    return new ServiceController(iid, type, description, properties, actions, events);
  }

  public static List<ServiceController> decode(final JsonArray arr) {
    final List<ServiceController> services = new ArrayList<>();
    // A null array gives an empty list, which is what lets a device definition without services
    // decode.
    if (arr != null) {
      for (int i = 0; i < arr.size(); i++) {
        services.add(decode(arr.getJsonObject(i)));
      }
    }
    return services;
  }
}
