/*
 * Thin wrappers that move a plain list of element values between JsonArray and java.util.List
 * without inspecting the elements.
 */
package cn.zalvetec.xiot.spec.codec.vertx.operation;

import io.vertx.core.json.JsonArray;

import java.util.List;

public class ElementValueCodec {
    private ElementValueCodec() {
    }

    public static List<?> decode(JsonArray array) {
        return array.getList();
    }

    public static JsonArray encode(List<?> values) {
        return new JsonArray(values);
    }
}
