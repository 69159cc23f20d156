/*
 * Converts a CloudConfig paired with a Lifecycle to and from Vert.x JSON, one object or a whole
 * list at a time. Each object holds a "lifecycle" string and a "cloud" object, and
 * CloudConfigCodec handles the contents of "cloud". The list methods just loop over the
 * single-object methods and keep the order.
 */
package cn.zalvetec.xiot.spec.codec.vertx.lifecycle.c2c;

import cn.zalvetec.xiot.spec.c2c.CloudConfig;
import cn.zalvetec.xiot.spec.codec.vertx.c2c.CloudConfigCodec;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;
import cn.zalvetec.xiot.spec.lifecycle.ObjectWithLifecycle;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class CloudConfigWithLifecycleCodec {

    private CloudConfigWithLifecycleCodec() {
    }

    public static JsonObject encode(ObjectWithLifecycle<CloudConfig> configWithLifecycle) {
        JsonObject object = new JsonObject();
        // The lifecycle is written with toString, and decode reads it back through Lifecycle.of,
        // so those two must agree on the text form.
        object.put("lifecycle", configWithLifecycle.lifecycle().toString());
        object.put("cloud", CloudConfigCodec.encode(configWithLifecycle.value()));
        return object;
    }

    public static JsonArray encode(List<ObjectWithLifecycle<CloudConfig>> configs) {
        List<JsonObject> objects = new ArrayList<>();
        // A null list encodes to an empty array.
        if (configs != null) {
            for (ObjectWithLifecycle<CloudConfig> config : configs) {
                objects.add(encode(config));
            }
        }
        return new JsonArray(objects);
    }


    public static ObjectWithLifecycle<CloudConfig> decode(JsonObject object) {
        Lifecycle lifecycle = Lifecycle.of(object.getString("lifecycle"));
        JsonObject cloudObject = object.getJsonObject("cloud");
        return new ObjectWithLifecycle<>(lifecycle, CloudConfigCodec.decode(cloudObject));
    }


    public static List<ObjectWithLifecycle<CloudConfig>> decode(JsonArray array) {
        List<ObjectWithLifecycle<CloudConfig>> configs = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                // Elements that are not JSON objects are skipped without error, and a null array
                // decodes to an empty list.
                if (o instanceof JsonObject) {
                    configs.add(decode((JsonObject) o));
                }
            }
        }
        return configs;
    }
}
