/*
 * Maps a JwtSecretsImpl to and from JSON fields: key, algorithm and expiresInSeconds.
 */
package cn.zalvetec.xiot.spec.codec.vertx.jwt.impl;

import cn.zalvetec.xiot.spec.jwt.impl.JwtSecretsImpl;

import io.vertx.core.json.JsonObject;

public class JwtSecretsImplCodec {
    public static JwtSecretsImpl decode(final JsonObject object) {
        String key = object.getString("key", null);
        String algorithm = object.getString("algorithm", null);
        // A missing expiresInSeconds becomes 0. A missing key or algorithm becomes null.
        int eis = object.getInteger("expiresInSeconds", 0);
        return new JwtSecretsImpl(key, algorithm, eis);
    }

    public static JsonObject encode(final JwtSecretsImpl impl) {
        JsonObject object = new JsonObject();
        object.put("key", impl.key());
        // Zero or negative expiry is omitted.
        if (impl.expiresInSeconds() > 0) {
            object.put("expiresInSeconds", impl.expiresInSeconds());
        }
        // The algorithm is written only when it is not HS256. On decode, an absent field is passed
        // on as null.
        if (!impl.algorithm().equals("HS256")) {
            object.put("algorithm", impl.algorithm());
        }
        return object;
    }
}
