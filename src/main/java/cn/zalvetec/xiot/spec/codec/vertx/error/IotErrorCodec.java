/*
 * Converts IotError values to and from a JSON object that holds a numeric status and a
 * description.
 */
package cn.zalvetec.xiot.spec.codec.vertx.error;

import cn.zalvetec.xiot.spec.error.IotError;

import io.vertx.core.json.JsonObject;

public final class IotErrorCodec {
    private IotErrorCodec() {
    }

    public static IotError decode(JsonObject object) {
        // A missing status decodes to 0, and a missing description decodes to null.
        int code = object.getInteger("status", 0);
        String description = object.getString("description", null);
        return new IotError(code, description);
    }

    public static JsonObject encode(IotError e) {
        return new JsonObject()
                .put("status", e.status())
                .put("description", e.description());
    }
}
