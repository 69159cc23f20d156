/*
 * Reads and writes a JWT configuration as JSON with a "type" tag ("secrets", "rsa" or "es") and a
 * sub-object under the same name. The sub-object is handed to the matching per-type codec.
 * Decoding dispatches on the tag; encoding dispatches on the runtime class.
 */
package cn.zalvetec.xiot.spec.codec.vertx.jwt;

import cn.zalvetec.xiot.spec.codec.vertx.jwt.impl.JwtEsImplCodec;
import cn.zalvetec.xiot.spec.codec.vertx.jwt.impl.JwtRsaImplCodec;
import cn.zalvetec.xiot.spec.codec.vertx.jwt.impl.JwtSecretsImplCodec;
import cn.zalvetec.xiot.spec.jwt.Jwt;
import cn.zalvetec.xiot.spec.jwt.impl.JwtEsImpl;
import cn.zalvetec.xiot.spec.jwt.impl.JwtRsaImpl;
import cn.zalvetec.xiot.spec.jwt.impl.JwtSecretsImpl;

import io.vertx.core.json.JsonObject;

public class JwtCodec {
    public static Jwt decode(final JsonObject object) {
        // A missing "type" defaults to the string "null", which matches no case and ends in the
        // exception.
        String type = object.getString("type", "null");
        switch (type) {
            case "secrets":
                // A missing sub-object is decoded from an empty object, so every field reaches the
                // per-type codec at its default.
                return JwtSecretsImplCodec.decode(object.getJsonObject("secrets", new JsonObject()));
            case "rsa":
                return JwtRsaImplCodec.decode(object.getJsonObject("rsa", new JsonObject()));
            case "es":
                return JwtEsImplCodec.decode(object.getJsonObject("es", new JsonObject()));
            default:
                throw new IllegalArgumentException("Jwt Invalid: " + object.encode());
        }
    }

    public static JsonObject encode(final Jwt jwt) {
        JsonObject object = new JsonObject();
        // The tag comes from jwt.type(), not from the instanceof checks below.
        object.put("type", jwt.type().toString());
        if (jwt instanceof JwtSecretsImpl) {
            object.put("secrets", JwtSecretsImplCodec.encode((JwtSecretsImpl) jwt));
            return object;
        }
        if (jwt instanceof JwtRsaImpl) {
            object.put("rsa", JwtRsaImplCodec.encode((JwtRsaImpl) jwt));
            return object;
        }
        if (jwt instanceof JwtEsImpl) {
            object.put("es", JwtEsImplCodec.encode((JwtEsImpl) jwt));
            return object;
        }
        // An implementation that is none of the three known classes yields an object holding only
        // "type".
        return object;
    }
}
