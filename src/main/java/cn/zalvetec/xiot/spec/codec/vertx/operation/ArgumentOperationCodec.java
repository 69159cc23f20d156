/*
 * Translates action and event arguments between ArgumentOperation objects and two JSON layouts. In
 * the list form, each entry is a bare integer piid or an object {"piid", "values"}; in the compact
 * form, arguments are an object keyed by "#" plus the piid. Decoding accepts either layout, and
 * encoding picks one from the argumentsCompact flag the operation codecs carry.
 */
package cn.zalvetec.xiot.spec.codec.vertx.operation;

import cn.zalvetec.xiot.spec.operation.ArgumentOperation;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ArgumentOperationCodec {
  private ArgumentOperationCodec() {
  }

  /*
[1, { "piid": 1, "values": [] }]
   */
  public static List<ArgumentOperation> decode(JsonArray jsonArray) {
    List<ArgumentOperation> arguments = new ArrayList<>();
    if (jsonArray == null) {
      return arguments;
    }
    for (int i = 0; i < jsonArray.size(); i++) {
      Object o = jsonArray.getValue(i);
      // A bare integer such as 1 yields an argument with that piid and no values; entries of any
      // other type are skipped.
      if (o instanceof Integer) {
        arguments.add(decode((Integer) o));
      } else if (o instanceof JsonObject) {
        arguments.add(decodeItem(((JsonObject) o)));
      }
    }
    return arguments;
  }

  public static ArgumentOperation decode(int piid) {
    return new ArgumentOperation(piid);
  }

  public static Collection<ArgumentOperation> decode(JsonObject jsonObject) {
    List<ArgumentOperation> arguments = new ArrayList<>();
    jsonObject.getMap().forEach((k, v) -> {
      // Only keys starting with "#" are arguments, and only list values are taken. For "#3" the
      // piid is parsed from "3"; a non-numeric suffix throws NumberFormatException.
      if (!k.startsWith("#")) {
        return;
      }
      String piid = k.substring(1);
      if (v instanceof List) {
        arguments.add(decodeArgument(piid, (List<?>) v));
      }
    });
    return arguments;
  }

  public static ArgumentOperation decodeItem(JsonObject jsonObject) {
    // A missing piid becomes 0, and missing values become an empty list.
    return decodeArgument(jsonObject.getInteger("piid", 0), jsonObject.getJsonArray("values", new JsonArray()).getList());
  }

  private static ArgumentOperation decodeArgument(String piid, List<?> values) {
    return decodeArgument(Integer.parseInt(piid), values);
  }

  private static ArgumentOperation decodeArgument(int piid, List<?> values) {
    return new ArgumentOperation(piid, values);
  }

  public static JsonObject encode(ArgumentOperation argument) {
    JsonObject object = new JsonObject();
    object.put("piid", argument.piid());
    // Null values leave out the "values" key, which decodeItem reads back as an empty list.
    if (argument.values() != null) {
      object.put("values", new JsonArray(argument.values()));
    }
    return object;
  }

  public static Object encode(Collection<ArgumentOperation> arguments) {
    return encode(false, arguments);
  }

  public static Object encode(boolean argumentsCompact, Collection<ArgumentOperation> arguments) {
    // For piid 2 with values [true], the compact form is {"#2":[true]} and the list form is
    // [{"piid":2,"values":[true]}].
    if (argumentsCompact) {
      JsonObject object = new JsonObject();
      for (ArgumentOperation argument : arguments) {
        object.put("#" + argument.piid(), new JsonArray(argument.values()));
      }
      return object;
    } else {
      JsonArray array = new JsonArray();
      for (ArgumentOperation argument : arguments) {
        array.add(encode(argument));
      }
      return array;
    }
  }
}
