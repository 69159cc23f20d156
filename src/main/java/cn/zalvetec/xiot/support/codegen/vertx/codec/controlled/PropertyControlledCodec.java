/*
 * Wraps each property decoded by PropertyCodec in a PropertyControlled, and encodes one back
 * through the same PropertyCodec.
 */
package cn.zalvetec.xiot.support.codegen.vertx.codec.controlled;

import cn.zalvetec.xiot.spec.codec.vertx.instance.PropertyCodec;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled.PropertyControlled;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PropertyControlledCodec {
    private PropertyControlledCodec() {
    }

    /**
     * The element type T is chosen by the caller and not checked here; a null array gives an empty
     * list, and order follows the array.
     */
    public static <T> List<Property<T>> decode(JsonArray array) {
        List<Property<T>> properties = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.getJsonObject(i);
                properties.add(decode(object));
            }
        }
        return properties;
    }

    private static <T> PropertyControlled<T> decode(JsonObject object) {
        // All field parsing lives in PropertyCodec; this only adds the wrapper.
        return new PropertyControlled<>(PropertyCodec.decode(object));
    }

    public static JsonObject encode(PropertyControlled<?> property) {
        return PropertyCodec.encode(property);
    }
}
