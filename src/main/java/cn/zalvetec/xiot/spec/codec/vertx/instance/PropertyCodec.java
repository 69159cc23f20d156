/*
 * Converts properties between JSON and Property instances and is the most detailed part of the
 * codec tree. The "format" value steers decoding: combination formats read member iids, array
 * formats read an element through ElementCodec, and every other format reads at most one of
 * value-list, value-range and value-length through the value codecs. Once that
 * shape is known, the property initializes its value and then takes the default value. Encoding
 * writes whichever of these parts is present.
 */
package cn.zalvetec.xiot.spec.codec.vertx.instance;

import cn.zalvetec.xiot.spec.codec.vertx.definition.AccessCodec;
import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.definition.ValueLengthCodec;
import cn.zalvetec.xiot.spec.codec.vertx.definition.ValueListCodec;
import cn.zalvetec.xiot.spec.codec.vertx.definition.ValueRangeCodec;
import cn.zalvetec.xiot.spec.definition.property.ValueLength;
import cn.zalvetec.xiot.spec.definition.property.ValueList;
import cn.zalvetec.xiot.spec.definition.property.ValueRange;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.spec.instance.Property;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class PropertyCodec
{
  private PropertyCodec()
  {
  }

  /**
   * The caller chooses T, and it is not checked against the decoded format; non-object entries in
   * the array are skipped.
   */
  public static <T> List<Property<T>> decode(JsonArray array)
  {
    List<Property<T>> list = new ArrayList<>();

    if (array != null) {
      for (Object o : array) {
        if (o instanceof JsonObject) {
          list.add(decode((JsonObject) o));
        }
      }
    }

    return list;
  }

  public static <T> Property<T> decode(JsonObject object)
  {
    Property<T> property = new Property();

    property.iid(object.getInteger("iid", 0));
    property.type(PropertyType.parse(object.getString("type", "")));
    property.description(DescriptionCodec.decode(object.getValue("description")));
    // Format must be set before the switch below and before the constraint codecs, which receive
    // it to parse list and range values.
    property.format(DataFormat.from(object.getString("format", "")));
    // A missing "access" is decoded from an empty array; a missing "unit" stays null and is then
    // left out on encoding.
    property.access(AccessCodec.decode(object.getJsonArray("access", new JsonArray())));
    property.unit(object.getString("unit", null));

    switch (property.format()) {
    case COMBINATION:
      property.members(decodeIIDs(object.getJsonArray("members", new JsonArray())));
      break;
    case ARRAY:
      property.element(ElementCodec.decode(object.getJsonObject("element")));
      break;
    default:
      // Giving more than one of list, range and length is rejected with IllegalArgumentException
      // rather than letting one setter replace the other.
      if (object.containsKey("value-list") && object.containsKey("value-range")) {
        throw new IllegalArgumentException("value-list & value-range both exist!");
      }
      if (object.containsKey("value-length") && (object.containsKey("value-list") || object.containsKey("value-range"))) {
        throw new IllegalArgumentException("value-length & value-list or value-range both exist!");
      }

      if (object.containsKey("value-list")) {
        property.constraintValue(ValueListCodec.decode(property.format(), object.getJsonArray("value-list")));
      }

      if (object.containsKey("value-range")) {
        property.constraintValue(ValueRangeCodec.decode(property.format(), object.getJsonArray("value-range")));
      }
      if (object.containsKey("value-length")) {
        property.constraintValue(ValueLengthCodec.decode(object.getJsonArray("value-length")));
      }
    }

    // The value is initialized only after format and constraint are in place, and the raw
    // "default-value" is applied after that, null when the key is absent.
    property.initializeValue();
    property.defaultValue(object.getValue("default-value", null));

    return property;
  }

  public static JsonObject encode(Property<?> property)
  {
    JsonObject object = new JsonObject();

    object.put("iid", property.iid());
    object.put("type", property.type().toString());
    if (!property.description().isEmpty()) {
      object.put("description", DescriptionCodec.encode(property.description()));
    }
    object.put("format", property.format().toString());
    object.put("access", new JsonArray(property.access().toList()));

    // Only ValueList, ValueRange and ValueLength constraints are written; any other constraint
    // type is omitted.
    if (property.constraintValue() != null) {
      if (property.constraintValue() instanceof ValueList) {
        object.put("value-list", ValueListCodec.encode((ValueList) property.constraintValue()));
      } else if (property.constraintValue() instanceof ValueRange) {
        object.put("value-range", ValueRangeCodec.encode((ValueRange) property.constraintValue()));
      } else if (property.constraintValue() instanceof ValueLength) {
        object.put("value-length", ValueLengthCodec.encode((ValueLength) property.constraintValue()));
      }
    }

    if (property.unit() != null) {
      object.put("unit", property.unit());
    }

    if (!property.members().isEmpty()) {
      object.put("members", encodeIIDs(property.members()));
    }

    if (property.element() != null) {
      object.put("element", ElementCodec.encode(property.element()));
    }

    // The default value is written in raw form, matching the raw value that decoding reads from
    // "default-value".
    if (property.defaultValue() != null) {
      object.put("default-value", property.defaultValue().rawValue());
    }

    return object;
  }

  // exclusive internal usage

  private static List<Integer> decodeIIDs(JsonArray array)
  {
    List<Integer> list = new ArrayList<>();

    // Non-integer members are dropped, so [1, "x", 3] yields [1, 3].
    for (Object o : array) {
      if (o instanceof Integer) {
        list.add((Integer) o);
      }
    }

    return list;
  }

  private static JsonArray encodeIIDs(List<Integer> list)
  {
    return new JsonArray(list);
  }
}
