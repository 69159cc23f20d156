/*
 * Maps a JwtRsaImpl to and from JSON fields: public-key, private-key, algorithm and
 * expiresInSeconds. encode leaves out values that are at their defaults.
 */
package cn.zalvetec.xiot.spec.codec.vertx.jwt.impl;

import cn.zalvetec.xiot.spec.jwt.impl.JwtRsaImpl;

import io.vertx.core.json.JsonObject;

public class JwtRsaImplCodec {
    public static JwtRsaImpl decode(final JsonObject object) {
        String pub = object.getString("public-key", null);
        String pri = object.getString("private-key", null);
        String algorithm = object.getString("algorithm", null);
        // A missing expiresInSeconds becomes 0. A missing key or algorithm becomes null.
        int eis = object.getInteger("expiresInSeconds", 0);
        return new JwtRsaImpl(pub, pri, algorithm, eis);
    }

    public static JsonObject encode(final JwtRsaImpl impl) {
        JsonObject object = new JsonObject();
        object.put("public-key", impl.publicKey());
        object.put("private-key", impl.privateKey());
        // Zero or negative expiry is omitted, and decode reads the absence back as 0.
        if (impl.expiresInSeconds() > 0) {
            object.put("expiresInSeconds", impl.expiresInSeconds());
        }
        // The algorithm is written only when it is not RS256. On decode, an absent field reaches
        // the constructor as null.
        if (!impl.algorithm().equals("RS256")) {
            object.put("algorithm", impl.algorithm());
        }
        return object;
    }
}
