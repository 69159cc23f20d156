/*
 * Maps LocalizedName values to and from JSON by handing the wrapped value to DescriptionCodec, so
 * a name has the same JSON shape as a description. The array methods apply this to each element
 * and keep the order.
 */
package cn.zalvetec.xiot.spec.codec.vertx.name;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.name.LocalizedName;

import io.vertx.core.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class LocalizedNameCodec {

    private LocalizedNameCodec() {
    }

    public static LocalizedName decode(Object object) {
        return new LocalizedName(DescriptionCodec.decode(object));
    }

    public static List<LocalizedName> decodeArray(JsonArray array) {
        List<LocalizedName> names = new ArrayList<>();
        // The array must not be null, and every element, of any JSON type, is passed to decode
        // without filtering.
        for (Object o : array) {
            names.add(LocalizedNameCodec.decode(o));
        }
        return names;
    }

    public static Object encode(LocalizedName name) {
        return DescriptionCodec.encode(name.value());
    }

    public static JsonArray encodeArray(List<LocalizedName> names) {
        JsonArray array = new JsonArray();
        for (LocalizedName name : names) {
            array.add(encode(name));
        }
        return array;
    }
}
