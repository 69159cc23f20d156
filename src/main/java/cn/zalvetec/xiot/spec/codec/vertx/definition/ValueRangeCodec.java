/*
 * Converts a range constraint between a JSON array and a ValueRange, pairing the elements with the
 * property's data format.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.property.ValueRange;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;

import io.vertx.core.json.JsonArray;

import java.util.List;
import java.util.stream.Collectors;

public final class ValueRangeCodec {
    private ValueRangeCodec() {
    }

    public static <T> ValueRange<T> decode(DataFormat dataFormat, JsonArray valueRangeArray) {
        // Elements keep their order and their parsed JSON types, since the cast to T is unchecked.
        // For example, [0, 100, 1] becomes a three-element list.
        List<T> valueRange = valueRangeArray.stream().map(obj -> (T) obj).collect(Collectors.toList());
        return new ValueRange<>(dataFormat, valueRange);
    }

    /**
     * The array is built from the range's toList, so its element order must match what decode
     * expects.
     */
    public static <T> JsonArray encode(ValueRange<T> valueRange) {
        return new JsonArray(valueRange.toList());
    }
}
