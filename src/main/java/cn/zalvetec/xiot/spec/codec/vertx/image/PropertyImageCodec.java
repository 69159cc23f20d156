/*
 * Decodes a JSON array of properties into PropertyImage values: PropertyCodec parses each object,
 * and the result is wrapped in a PropertyImage. Encoding hands the image back to PropertyCodec.
 */
package cn.zalvetec.xiot.spec.codec.vertx.image;

import cn.zalvetec.xiot.spec.codec.vertx.instance.PropertyCodec;
import cn.zalvetec.xiot.spec.image.PropertyImage;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class PropertyImageCodec {
    private PropertyImageCodec() {
    }

    /**
     * The value type T is chosen by the caller and never checked against the JSON. A null array
     * gives an empty list.
     */
    public static <T> List<PropertyImage<T>> decode(JsonArray array) {
        List<PropertyImage<T>> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(decode(array.getJsonObject(i)));
            }
        }
        return list;
    }

    /**
     * Private, so the array decode is the only public way in.
     */
    private static <T> PropertyImage<T> decode(JsonObject object) {
        return new PropertyImage<>(PropertyCodec.decode(object));
    }

    public static JsonObject encode(PropertyImage<?> image) {
        return PropertyCodec.encode(image);
    }
}
