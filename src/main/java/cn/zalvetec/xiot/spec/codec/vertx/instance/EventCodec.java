/*
 * Converts events between JSON and Event instances, following the same pattern as actions but with
 * a single "arguments" list handled by ArgumentCodec. Missing keys decode to defaults, and an
 * empty description or argument section is left out when encoding.
 */
package cn.zalvetec.xiot.spec.codec.vertx.instance;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.instance.Argument;
import cn.zalvetec.xiot.spec.instance.Event;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class EventCodec
{
  private EventCodec()
  {
  }

  public static Event decode(JsonObject object)
  {
    // A missing "iid" decodes as -1, and a missing "type" is parsed from an empty string.
    int iid = object.getInteger("iid", -1);
    EventType type = EventType.parse(object.getString("type", ""));
    Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
    List<Argument> arguments = ArgumentCodec.decode(object.getJsonArray("arguments"));

    return new Event(iid, type, description, arguments);
  }

  public static List<Event> decode(JsonArray array)
  {
    if (array == null) {
      return new ArrayList<>();
    }

    // Non-object entries in the array are dropped rather than rejected.
    return array.stream().filter(obj -> obj instanceof JsonObject).map(o -> decode((JsonObject) o))
        .collect(Collectors.toList());
  }

  public static JsonObject encode(Event event)
  {
    JsonObject object = new JsonObject().put("iid", event.iid()).put("type", event.type().toString());

    if (!event.description().isEmpty()) {
      object.put("description", DescriptionCodec.encode(event.description()));
    }
    if (!event.arguments().isEmpty()) {
      object.put("arguments", ArgumentCodec.encode(event.arguments().values()));
    }
    return object;
  }
}
