/*
 * Converts property values made of sub-fields keyed by integer piid between Map<Integer, Object>
 * and JSON, recursing into nested arrays and objects. The list form is [{"piid":1,"value":...}]
 * and the compact form is {"#1":...}. The array decoder also serves as a test: a null result tells
 * PropertyOperationCodec to treat the array as a plain element list instead.
 */
package cn.zalvetec.xiot.spec.codec.vertx.operation;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CombinationValueCodec {
  private CombinationValueCodec() {
  }

  public static Map<Integer, Object> decode(JsonArray array) {
    Map<Integer, Object> values = new HashMap<>();
    if (array == null) {
      return values;
    }
    for (int i = 0; i < array.size(); i++) {
      Object object = array.getValue(i);
      // For [1,2] the first element is not an object, so null is returned instead of a partial
      // map. An empty array still returns an empty map.
      if (!(object instanceof JsonObject)) {
        return null;
      }
      JsonObject o = (JsonObject) object;
      Integer piid = o.getInteger("piid", 0);
      Object value = o.getValue("value", null);
      // An entry without a value also rejects the whole array as a combination.
      if (piid == null || value == null) {
        return null;
      }
      if (value instanceof JsonArray) {
        Map<Integer, Object> nested = decode((JsonArray) value);
        value = nested != null ? nested : value;
      } else if (value instanceof JsonObject) {
        value = decode((JsonObject) value);
      }
      values.put(piid, value);
    }
    return values;
  }

  public static Map<Integer, Object> decode(JsonObject object) {
    Map<Integer, Object> values = new HashMap<>();
    object.getMap().forEach((k, v) -> {
      // Each key's first character is dropped without being checked, so "#5" becomes piid 5.
      String piid = k.substring(1);
      if (v instanceof Map) {
        @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) v;
        v = decode(new JsonObject(map));
      } else if (v instanceof List) {
        List<?> list = (List<?>) v;
        Map<Integer, Object> nested = decode(new JsonArray(list));
        v = nested != null ? nested : v;
      }
      values.put(Integer.parseInt(piid), v);
    });
    return values;
  }

  public static Object encode(Map<Integer, Object> values) {
    return encode(false, values);
  }

  public static Object encode(boolean argumentsCompact, Map<?, ?> values) {
    // Nested maps are encoded with the same compactness as the outer level.
    if (argumentsCompact) {
      JsonObject object = new JsonObject();
      for (Map.Entry<?, ?> entry : values.entrySet()) {
        Object value = entry.getValue();
        if (value instanceof Map) {
          value = encode(argumentsCompact, (Map<?, ?>) value);
        }
        object.put("#" + entry.getKey(), value);
      }
      return object;
    } else {
      JsonArray array = new JsonArray();
      for (Map.Entry<?, ?> entry : values.entrySet()) {
        Object value = entry.getValue();
        if (value instanceof Map) {
          value = encode(argumentsCompact, (Map<?, ?>) value);
        }
        array.add(new JsonObject().put("piid", entry.getKey()).put("value", value));
      }
      return array;
    }
  }
}
