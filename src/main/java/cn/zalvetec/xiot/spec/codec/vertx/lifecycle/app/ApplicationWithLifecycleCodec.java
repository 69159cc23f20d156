/*
 * Serializes an Application paired with its Lifecycle state, singly or as lists. The lifecycle is
 * stored as text next to an "application" object, and that object is handed to ApplicationCodec.
 * The list methods loop over the single-item methods.
 */
package cn.zalvetec.xiot.spec.codec.vertx.lifecycle.app;

import cn.zalvetec.xiot.spec.app.Application;
import cn.zalvetec.xiot.spec.codec.vertx.app.ApplicationCodec;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;
import cn.zalvetec.xiot.spec.lifecycle.ObjectWithLifecycle;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ApplicationWithLifecycleCodec {
    private ApplicationWithLifecycleCodec() {
    }

    public static JsonObject encode(final ObjectWithLifecycle<Application> appWithLifecycle) {
        // The lifecycle is written with toString and read back with Lifecycle.of, so the two must
        // stay consistent.
        return new JsonObject().put("lifecycle", appWithLifecycle.lifecycle().toString()).put("application",
                ApplicationCodec.encode(appWithLifecycle.value()));
    }

    /**
     * A null list encodes as an empty JSON array.
     */
    public static JsonArray encode(final List<ObjectWithLifecycle<Application>> apps) {
        List<JsonObject> objects = new ArrayList<>();
        if (apps != null) {
            for (ObjectWithLifecycle<Application> appWithLifecycle : apps) {
                objects.add(encode(appWithLifecycle));
            }
        }
        return new JsonArray(objects);
    }

    public static ObjectWithLifecycle<Application> decode(final JsonObject json) {
        Lifecycle lifecycle = Lifecycle.of(json.getString("lifecycle", ""));
        // There is no default here, so a missing "application" passes null to
        // ApplicationCodec.decode.
        JsonObject application = json.getJsonObject("application");
        return new ObjectWithLifecycle<>(lifecycle, ApplicationCodec.decode(application));
    }

    /**
     * A null array gives an empty list. Elements that are not JSON objects are skipped.
     */
    public static List<ObjectWithLifecycle<Application>> decode(final JsonArray jsonArray) {
        List<ObjectWithLifecycle<Application>> list = new ArrayList<>();
        if (jsonArray != null) {
            for (Object element : jsonArray) {
                if (element instanceof JsonObject) {
                    list.add(decode((JsonObject) element));
                }
            }
        }
        return list;
    }

}
