/*
 * Converts a single property definition between a JsonObject and a PropertyDefinition. Decoding
 * first sets the common fields, then branches on the data format: ARRAY reads a nested element,
 * COMBINATION reads a list of member property types, and every other format reads its value
 * constraints. Encoding always writes type, description, format and access. It writes the
 * constraint, unit, members, element and lifecycle only when they are present, and picks the
 * constraint key from the runtime class of the stored constraint. The type parameter T is taken on
 * trust and is never checked against the JSON values.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.PropertyDefinition;
import cn.zalvetec.xiot.spec.definition.property.ValueLength;
import cn.zalvetec.xiot.spec.definition.property.ValueList;
import cn.zalvetec.xiot.spec.definition.property.ValueRange;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class PropertyDefinitionCodec {
    private PropertyDefinitionCodec() {
    }

    public static <T> PropertyDefinition<T> decode(JsonObject json) {
        PropertyDefinition<T> propertyDefinition = new PropertyDefinition<>();
        // Absent strings become "" before they reach Lifecycle.of, PropertyType.parse and
        // DataFormat.from, so those parsers see an empty string rather than null.
        Lifecycle lifecycle = Lifecycle.of(json.getString("lifecycle", ""));
        PropertyType propertyType = PropertyType.parse(json.getString("type", ""));
        Map<String, String> description = DescriptionCodec.decode(json.getValue("description"));
        DataFormat dataFormat = DataFormat.from(json.getString("format", ""));
        // The default is null, so a property with no unit keeps a null unit and encode leaves the
        // key out.
        String unit = json.getString("unit", null);

        propertyDefinition.lifecycle(lifecycle);
        propertyDefinition.type(propertyType);
        propertyDefinition.description(description);
        propertyDefinition.format(dataFormat);
        propertyDefinition.access(AccessCodec.decode(json.getJsonArray("access")));
        propertyDefinition.unit(unit);

        // The switch reads the format back from the definition, so it must come after the format
        // setter above.
        switch (propertyDefinition.format()) {
            case ARRAY:
                propertyDefinition.element(ElementDefinitionCodec.decode(json.getJsonObject("element")));
                break;
            case COMBINATION:
                // An absent members key becomes an empty array, which decodes to an empty member
                // list.
                JsonArray members = json.getJsonArray("members", new JsonArray());
                propertyDefinition.members(decodeTypes(members));
                break;
            default:
                // Any two of list, range and length together are rejected before anything is
                // parsed. Any one alone is accepted.
                if (json.containsKey("value-list") && json.containsKey("value-range")) {
                    throw new IllegalArgumentException("value-list & value-range both exist!");
                }
                if (json.containsKey("value-length") && (json.containsKey("value-list") || json.containsKey("value-range"))) {
                    throw new IllegalArgumentException("value-length & value-list or value-range both exist!");
                }
                if (json.containsKey("value-list")) {
                    JsonArray valueList = json.getJsonArray("value-list");
                    // The property's own format is passed down so that each listed value is
                    // interpreted in that format.
                    ValueList<T> constraintValue = ValueListCodec.decode(propertyDefinition.format(), valueList);
                    propertyDefinition.constraintValue(constraintValue);
                }
                if (json.containsKey("value-range")) {
                    JsonArray valueRange = json.getJsonArray("value-range");
                    ValueRange<T> constraintValue = ValueRangeCodec.decode(propertyDefinition.format(), valueRange);
                    propertyDefinition.constraintValue(constraintValue);
                }
                if (json.containsKey("value-length")) {
                    JsonArray valueLength = json.getJsonArray("value-length");
                    ValueLength<T> constraintValue = ValueLengthCodec.decode(valueLength);
                    propertyDefinition.constraintValue(constraintValue);
                }
        }

        return propertyDefinition;
    }

    public static <T> JsonObject encode(PropertyDefinition<T> propertyDefinition) {
        JsonObject json = new JsonObject();
        json.put("type", propertyDefinition.type().toString());
        json.put("description", DescriptionCodec.encode(propertyDefinition.description()));
        json.put("format", propertyDefinition.format().toString());
        // Access is written as whatever list its toList returns, so decode must hand the same
        // array shape to AccessCodec.
        json.put("access", new JsonArray(propertyDefinition.access().toList()));
        // At most one constraint key is written, chosen by instanceof. A constraint of any other
        // class produces no constraint key.
        if (propertyDefinition.constraintValue() != null) {
            if (propertyDefinition.constraintValue() instanceof ValueList) {
                ValueList<T> valueList = (ValueList<T>) propertyDefinition.constraintValue();
                json.put("value-list", ValueListCodec.encode(valueList));
            } else if (propertyDefinition.constraintValue() instanceof ValueRange) {
                ValueRange<T> valueRange = (ValueRange<T>) propertyDefinition.constraintValue();
                json.put("value-range", ValueRangeCodec.encode(valueRange));
            } else if (propertyDefinition.constraintValue() instanceof ValueLength) {
                ValueLength<T> valueLength = (ValueLength<T>) propertyDefinition.constraintValue();
                json.put("value-length", ValueLengthCodec.encode(valueLength));
            }
        }
        if (propertyDefinition.unit() != null) {
            json.put("unit", propertyDefinition.unit());
        }
        // members() is queried with isEmpty, so it must never return null. An empty member list
        // writes no key.
        if (!propertyDefinition.members().isEmpty()) {
            json.put("members", encodeTypes(propertyDefinition.members()));
        }
        if (propertyDefinition.element() != null) {
            json.put("element", ElementDefinitionCodec.encode(propertyDefinition.element()));
        }
        // Lifecycle is skipped when UNDEFINED, so decode then gets an absent key and passes "" to
        // Lifecycle.of.
        if (propertyDefinition.lifecycle() != Lifecycle.UNDEFINED) {
            json.put("lifecycle", propertyDefinition.lifecycle().toString());
        }
        return json;
    }

    /**
     * Entries that are not strings are dropped, so ["a", 5] yields a single type. Each type is
     * built with the PropertyType constructor rather than parse.
     */
    private static List<PropertyType> decodeTypes(JsonArray propertyTypeData) {
        List<PropertyType> propertyTypes = new ArrayList<>();
        for (Object propertyTypeObject : propertyTypeData) {
            if (propertyTypeObject instanceof String) {
                String propertyTypeString = (String) propertyTypeObject;
                propertyTypes.add(new PropertyType(propertyTypeString));
            }
        }
        return propertyTypes;
    }

    /**
     * Each member is written with toString, which is the form decodeTypes reads back.
     */
    private static JsonArray encodeTypes(List<PropertyType> propertyTypes) {
        return new JsonArray(propertyTypes.stream().map(PropertyType::toString).collect(Collectors.toList()));
    }

}
