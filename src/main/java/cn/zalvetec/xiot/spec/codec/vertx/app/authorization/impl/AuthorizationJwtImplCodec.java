/*
 * Wraps JwtCodec: the whole nested "jwt" object is decoded into the wrapped JWT, and encode
 * returns JwtCodec's output unchanged as that nested object.
 */
package cn.zalvetec.xiot.spec.codec.vertx.app.authorization.impl;

import cn.zalvetec.xiot.spec.app.authorization.impl.AuthorizationJwtImpl;
import cn.zalvetec.xiot.spec.codec.vertx.jwt.JwtCodec;

import io.vertx.core.json.JsonObject;

public class AuthorizationJwtImplCodec {

    public static AuthorizationJwtImpl decode(JsonObject jsonObject) {
        return new AuthorizationJwtImpl(JwtCodec.decode(jsonObject));
    }

    public static JsonObject encode(AuthorizationJwtImpl object) {
        return JwtCodec.encode(object.jwt());
    }
}
