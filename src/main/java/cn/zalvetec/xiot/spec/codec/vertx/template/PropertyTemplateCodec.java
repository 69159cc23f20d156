/*
 * Converts PropertyTemplate values to and from Vert.x JSON by reusing PropertyCodec for every
 * property field and adding only the x-required flag. Decode reads x-required and wraps the
 * property that PropertyCodec decodes from the same object. Encode takes the object PropertyCodec
 * builds from the template and adds x-required to it.
 */
package cn.zalvetec.xiot.spec.codec.vertx.template;

import cn.zalvetec.xiot.spec.codec.vertx.instance.PropertyCodec;
import cn.zalvetec.xiot.spec.template.PropertyTemplate;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class PropertyTemplateCodec {

    private PropertyTemplateCodec() {
        //nop
    }

    /**
     * T is never checked against the JSON. It comes only from the type the caller assigns the
     * result to.
     */
    public static <T> List<PropertyTemplate<T>> decode(JsonArray jsonArray) {
        List<PropertyTemplate<T>> properties = new ArrayList<>();
        if (jsonArray != null) {
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    properties.add(decode((JsonObject) o));
                }
            }
        }
        return properties;
    }

    public static JsonArray encode(Collection<PropertyTemplate<?>> properties) {
        return new JsonArray(properties.stream().map(PropertyTemplateCodec::encode).collect(Collectors.toList()));
    }

    public static <T> PropertyTemplate<T> decode(JsonObject jsonObject) {
        boolean required = jsonObject.getBoolean("x-required", false);
        return new PropertyTemplate<>(required, PropertyCodec.decode(jsonObject));
    }

    public static JsonObject encode(PropertyTemplate<?> propertyTemplate) {
        JsonObject jsonObject = PropertyCodec.encode(propertyTemplate);
        // x-required is put after PropertyCodec.encode has run, so it replaces any x-required key
        // that call may have written.
        jsonObject.put("x-required", propertyTemplate.required());
        return jsonObject;
    }
}
