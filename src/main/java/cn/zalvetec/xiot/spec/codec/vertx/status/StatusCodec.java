/*
 * Converts AbstractStatus values to and from a Vert.x JSON object that holds an integer "status"
 * and a "description" string. Encode always writes both keys.
 */
package cn.zalvetec.xiot.spec.codec.vertx.status;

import cn.zalvetec.xiot.spec.status.AbstractStatus;

import io.vertx.core.json.JsonObject;

public final class StatusCodec {
    private StatusCodec() {
        // nop
    }

    /**
     * A missing status decodes as 0, and a missing description decodes as the literal text
     * "description".
     */
    public static AbstractStatus decode(JsonObject jsonObject) {
        int status = jsonObject.getInteger("status", 0);
        String description = jsonObject.getString("description", "description");
        return new AbstractStatus(status, description);
    }

    public static JsonObject encode(AbstractStatus abstractStatus) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("status", abstractStatus.status());
        jsonObject.put("description", abstractStatus.description());
        return jsonObject;
    }
}
