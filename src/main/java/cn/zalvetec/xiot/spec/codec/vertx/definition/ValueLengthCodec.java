/*
 * Converts a length constraint between a two-element JSON array and a ValueLength.
 */
package cn.zalvetec.xiot.spec.codec.vertx.definition;

import cn.zalvetec.xiot.spec.definition.property.ValueLength;

import io.vertx.core.json.JsonArray;

public final class ValueLengthCodec {
    private ValueLengthCodec() {
    }

    /**
     * Only positions 0 and 1 are read, so [1, 32] becomes ValueLength(1, 32) and any further
     * elements are ignored.
     */
    public static <T> ValueLength<T> decode(JsonArray valueLengthArray) {
        return new ValueLength<>(
                valueLengthArray.getInteger(0),
                valueLengthArray.getInteger(1)
        );
    }

    public static <T> JsonArray encode(ValueLength<T> valueLength) {
        return new JsonArray(valueLength.toList());
    }
}
