/*
 * Converts action and event arguments between JSON and Argument instances. An argument can appear
 * as a bare integer, read as a piid repeated exactly once, or as an object with "piid" and an
 * optional two-element "repeat" array; encoding always writes the object form.
 */
package cn.zalvetec.xiot.spec.codec.vertx.instance;

import cn.zalvetec.xiot.spec.instance.Argument;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ArgumentCodec
{
  private ArgumentCodec()
  {
  }

  public static List<Argument> decode(JsonArray array)
  {
    List<Argument> list = new ArrayList<>();

    if (array != null) {
      for (Object o : array) {
        // Entries that are neither integers nor objects are skipped, so [3, {"piid":4}] yields
        // Argument(3,1,1) and Argument(4,0,0).
        if (o instanceof Integer) {
          list.add(decode((int) o));
        } else if (o instanceof JsonObject) {
          list.add(decode((JsonObject) o));
        }
      }
    }

    return list;
  }

  public static Argument decode(int piid)
  {
    return new Argument(piid, 1, 1);
  }

  public static Argument decode(JsonObject object)
  {
    int piid = object.getInteger("piid", 0);
    int minRepeat = 0;
    int maxRepeat = 0;
    JsonArray jsonArray = object.getJsonArray("repeat", null);

    // A "repeat" array without exactly two entries leaves both bounds at 0.
    if (jsonArray != null && jsonArray.size() == 2) {
      minRepeat = jsonArray.getInteger(0);
      maxRepeat = jsonArray.getInteger(1);
    }

    return new Argument(piid, minRepeat, maxRepeat);
  }

  public static JsonObject encode(Argument argument)
  {
    JsonObject object = new JsonObject();

    object.put("piid", argument.piid());
    // The repeat pair is written only when maxRepeat is positive, so a bare 3 re-encodes as
    // {"piid":3,"repeat":[1,1]} while a decoded (4,0,0) encodes as {"piid":4}.
    if (argument.maxRepeat() > 0) {
      JsonArray array = new JsonArray();
      array.add(argument.minRepeat());
      array.add(argument.maxRepeat());
      object.put("repeat", array);
    }

    return object;
  }

  public static JsonArray encode(Collection<Argument> collection)
  {
    JsonArray array = new JsonArray();

    for (Argument argument : collection) {
      array.add(encode(argument));
    }

    return array;
  }
}
