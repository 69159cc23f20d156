/*
 * Converts a value list between a JSON array of objects and a ValueList. Each object holds a value
 * and its description, and every value is typed by the data format of the owning property.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.property.ValueDefinition;
import cn.zalvetec.xiot.spec.definition.property.ValueList;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class ValueListCodec {
    private ValueListCodec() {
    }

    public static <T> ValueList<T> decode(DataFormat dataFormat, JsonArray valueListArray) {
        List<ValueDefinition<T>> valueDefinitions = new ArrayList<>();
        // Entries that are not JSON objects are skipped, so [{"value":0}, 3] yields one value
        // definition.
        for (Object valueDefinitionObj : valueListArray) {
            if (valueDefinitionObj instanceof JsonObject) {
                JsonObject valueDefinition = (JsonObject) valueDefinitionObj;
                valueDefinitions.add(decode(dataFormat, valueDefinition));
            }
        }
        return new ValueList<>(valueDefinitions);
    }

    /**
     * The same data format is applied to every entry. The value is passed on as the raw JSON
     * value.
     */
    private static <T> ValueDefinition<T> decode(DataFormat dataFormat, JsonObject valueDefinitionJson) {
        return new ValueDefinition<>(
                dataFormat,
                valueDefinitionJson.getValue("value"),
                DescriptionCodec.decode(valueDefinitionJson.getValue("description"))
        );
    }

    /**
     * Each entry is written as its rawValue with an encoded description, which is the shape that
     * decode reads.
     */
    public static <T> JsonArray encode(ValueList<T> valueList) {
        return new JsonArray(valueList.values().stream().map(valueDefinition -> new JsonObject()
                .put("value", valueDefinition.value().rawValue())
                .put("description", DescriptionCodec.encode(valueDefinition.description())))
                .collect(Collectors.toList()));
    }
}
