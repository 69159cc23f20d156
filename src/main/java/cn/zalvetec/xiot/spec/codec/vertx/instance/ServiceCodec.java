/*
 * Converts services between JSON and Service instances, each gathering properties, actions and
 * events that are handed to PropertyCodec, ActionCodec and EventCodec. DeviceInstanceCodec calls
 * the array decoder for a device's "services" and the object encoder for each service. Missing
 * sections decode to empty lists, and empty sections are left out on encode.
 */
package cn.zalvetec.xiot.spec.codec.vertx.instance;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.spec.instance.Action;
import cn.zalvetec.xiot.spec.instance.Event;
import cn.zalvetec.xiot.spec.instance.Service;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ServiceCodec
{
  private ServiceCodec()
  {
  }

  public static Service decode(JsonObject object)
  {
    // A missing "iid" decodes as -1, and a missing "type" is parsed from an empty string.
    int iid = object.getInteger("iid", -1);
    ServiceType type = ServiceType.parse(object.getString("type", ""));
    Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
    // The list is raw because PropertyCodec returns properties of an unspecified value type.
    List properties = PropertyCodec.decode(object.getJsonArray("properties"));
    List<Action> actions = ActionCodec.decode(object.getJsonArray("actions"));
    List<Event> events = EventCodec.decode(object.getJsonArray("events"));

    return new Service(iid, type, description, properties, actions, events);
  }

  public static List<Service> decode(JsonArray array)
  {
    if (array == null) {
      return new ArrayList<>();
    }

    // Non-object entries are dropped, and a null array gives an empty list.
    return array.stream().filter(obj -> obj instanceof JsonObject).map(o -> decode((JsonObject) o))
        .collect(Collectors.toList());
  }

  public static JsonObject encode(Service service)
  {
    JsonObject object = new JsonObject();

    object.put("iid", service.iid());
    object.put("type", service.type().toString());
    if (!service.description().isEmpty()) {
      object.put("description", DescriptionCodec.encode(service.description()));
    }
    if (!service.properties().isEmpty()) {
      object.put(
          "properties",
          new JsonArray(service.properties().values().stream().map(PropertyCodec::encode)
              .collect(Collectors.toList())));
    }
    if (!service.actions().isEmpty()) {
      object.put(
          "actions",
          new JsonArray(service.actions().values().stream().map(ActionCodec::encode).collect(Collectors.toList())));
    }
    if (!service.events().isEmpty()) {
      object.put(
          "events",
          new JsonArray(service.events().values().stream().map(EventCodec::encode).collect(Collectors.toList())));
    }
    return object;
  }
}
