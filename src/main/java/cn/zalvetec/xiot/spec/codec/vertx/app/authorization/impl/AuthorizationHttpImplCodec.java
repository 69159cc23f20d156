/*
 * Maps an HTTP authorization to and from a JSON object with one "url" field; decode passes null to
 * the constructor when "url" is absent.
 */
package cn.zalvetec.xiot.spec.codec.vertx.app.authorization.impl;

import cn.zalvetec.xiot.spec.app.authorization.impl.AuthorizationHttpImpl;

import io.vertx.core.json.JsonObject;

public class AuthorizationHttpImplCodec {

    public static AuthorizationHttpImpl decode(JsonObject jsonObject) {
        return new AuthorizationHttpImpl(jsonObject.getString("url", null));
    }

    public static JsonObject encode(AuthorizationHttpImpl object) {
        return new JsonObject()
                .put("url", object.url());
    }
}
