/*
 * Converts a temporary authorization code to and from flat JSON with code, accountId, homeId,
 * createAt and expireIn.
 */
package cn.zalvetec.xiot.spec.codec.vertx.authorization;

import cn.zalvetec.xiot.spec.authorization.TemporaryAuthorizationCode;

import io.vertx.core.json.JsonObject;

public class TemporaryAuthorizationCodeCodec {
    public static TemporaryAuthorizationCode decode(JsonObject jsonObject) {
        // Only the string fields lack defaults and become null when missing; accountId and
        // expireIn fall back to 0, and createAt falls back to 0L.
        return new TemporaryAuthorizationCode(jsonObject.getString("code"), jsonObject.getInteger("accountId", 0), jsonObject.getString("homeId"), jsonObject.getLong("createAt", 0L), jsonObject.getInteger("expireIn", 0));
    }

    public static JsonObject encode(TemporaryAuthorizationCode code) {
        return new JsonObject()
                .put("code", code.code())
                .put("accountId", code.accountId())
                .put("homeId", code.homeId())
                .put("createAt", code.createAtTime())
                .put("expireIn", code.expireIn());
    }
}
