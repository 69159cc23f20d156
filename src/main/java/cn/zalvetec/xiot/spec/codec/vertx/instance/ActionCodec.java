/*
 * Converts actions between Vert.x JSON objects and Action instances. Descriptions go through
 * DescriptionCodec and the "in" and "out" argument lists through ArgumentCodec. Decoding fills
 * defaults for missing keys, and encoding leaves out empty sections, so an action with no
 * description or arguments encodes to just iid and type.
 */
package cn.zalvetec.xiot.spec.codec.vertx.instance;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.instance.Action;
import cn.zalvetec.xiot.spec.instance.Argument;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ActionCodec
{
  private ActionCodec()
  {
  }

  public static Action decode(JsonObject object)
  {
    // A missing "iid" decodes as -1, and a missing "type" is parsed from an empty string.
    int iid = object.getInteger("iid", -1);
    ActionType type = ActionType.parse(object.getString("type", ""));
    Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
    List<Argument> inArguments = ArgumentCodec.decode(object.getJsonArray("in"));
    List<Argument> outArguments = ArgumentCodec.decode(object.getJsonArray("out"));

    return new Action(iid, type, description, inArguments, outArguments);
  }

  public static List<Action> decode(JsonArray array)
  {
    if (array == null) {
      return new ArrayList<>();
    }

    // Entries that are not JSON objects are dropped silently, so [{"iid":1}, 5] yields a
    // one-element list.
    return array.stream().filter(obj -> obj instanceof JsonObject).map(o -> decode((JsonObject) o))
        .collect(Collectors.toList());
  }

  public static JsonObject encode(Action action)
  {
    JsonObject object = new JsonObject().put("iid", action.iid()).put("type", action.type().toString());

    if (!action.description().isEmpty()) {
      object.put("description", DescriptionCodec.encode(action.description()));
    }
    if (!action.in().isEmpty()) {
      object.put("in", ArgumentCodec.encode(action.in().values()));
    }
    if (!action.out().isEmpty()) {
      object.put("out", ArgumentCodec.encode(action.out().values()));
    }
    return object;
  }
}
