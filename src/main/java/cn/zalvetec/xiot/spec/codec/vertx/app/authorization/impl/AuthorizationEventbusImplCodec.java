/*
 * Maps an event-bus authorization to and from a JSON object holding its single "address" field; a
 * missing address decodes to null rather than failing.
 */
package cn.zalvetec.xiot.spec.codec.vertx.app.authorization.impl;

import cn.zalvetec.xiot.spec.app.authorization.impl.AuthorizationEventbusImpl;

import io.vertx.core.json.JsonObject;

public class AuthorizationEventbusImplCodec {

    public static AuthorizationEventbusImpl decode(JsonObject jsonObject) {
        return new AuthorizationEventbusImpl(jsonObject.getString("address", null));
    }

    public static JsonObject encode(AuthorizationEventbusImpl object) {
        return new JsonObject()
                .put("address", object.address());
    }
}
