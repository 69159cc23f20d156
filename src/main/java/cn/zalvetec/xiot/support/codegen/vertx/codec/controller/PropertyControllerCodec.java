/*
 * Wraps each property that PropertyCodec decodes in a PropertyController. For output, it hands a
 * controller straight back to PropertyCodec for encoding, so both directions share the spec
 * property format.
 */
package cn.zalvetec.xiot.support.codegen.vertx.codec.controller;

import cn.zalvetec.xiot.spec.codec.vertx.instance.PropertyCodec;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.PropertyController;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PropertyControllerCodec {
  private PropertyControllerCodec() {
  }

  /**
   * T is fixed by the caller's target type and is never checked against the JSON values. A null
   * array gives an empty list.
   */
  public static <T> List<PropertyController<T>> decode(final JsonArray arr) {
    final List<PropertyController<T>> result = new ArrayList<>();
    if (arr != null) {
      for (int i = 0; i < arr.size(); i++) {
        result.add(decode(arr.getJsonObject(i)));
      }
    }
    return result;
  }

  private static <T> PropertyController<T> decode(final JsonObject obj) {
    final Property<T> property = PropertyCodec.decode(obj);
    return new PropertyController<>(property);
  }

  public static JsonObject encode(final PropertyController<?> property) {
    return PropertyCodec.encode(property);
  }
}
