/*
 * Picks the Authorization variant from the JSON "type" string and hands the matching nested object
 * to that variant's codec. The JSON shape is {"type": t, t: {...}}, where t is "jwt", "http" or
 * "eventbus", and encode builds the same shape from the object's runtime class.
 */
package cn.zalvetec.xiot.spec.codec.vertx.app.authorization;

import cn.zalvetec.xiot.spec.app.authorization.Authorization;
import cn.zalvetec.xiot.spec.app.authorization.impl.AuthorizationEventbusImpl;
import cn.zalvetec.xiot.spec.app.authorization.impl.AuthorizationHttpImpl;
import cn.zalvetec.xiot.spec.app.authorization.impl.AuthorizationJwtImpl;
import cn.zalvetec.xiot.spec.codec.vertx.app.authorization.impl.AuthorizationEventbusImplCodec;
import cn.zalvetec.xiot.spec.codec.vertx.app.authorization.impl.AuthorizationHttpImplCodec;
import cn.zalvetec.xiot.spec.codec.vertx.app.authorization.impl.AuthorizationJwtImplCodec;

import io.vertx.core.json.JsonObject;

public class AuthorizationCodec {

    public static Authorization decode(JsonObject jsonObject) {
        // A missing "type" falls back to the string "null", which matches no case, so absent and
        // unknown types both throw with the whole input in the message.
        return switch (jsonObject.getString("type", "null")) {
            case "jwt" -> AuthorizationJwtImplCodec.decode(jsonObject.getJsonObject("jwt", new JsonObject()));
            case "http" -> AuthorizationHttpImplCodec.decode(jsonObject.getJsonObject("http", new JsonObject()));
            case "eventbus" ->
                    AuthorizationEventbusImplCodec.decode(jsonObject.getJsonObject("eventbus", new JsonObject()));
            default -> throw new IllegalArgumentException("Authorization Invalid: " + jsonObject.encode());
        };
    }

    public static JsonObject encode(Authorization object) {
        var jsonObject = new JsonObject();
        // The "type" value comes from type().toString(), while the body key comes from instanceof.
        // Decode accepts the result only if that string is one of the three case labels, and a
        // class not tested below yields only the "type" entry.
        jsonObject.put("type", object.type().toString());
        if (object instanceof AuthorizationEventbusImpl) {
            jsonObject.put("eventbus", AuthorizationEventbusImplCodec.encode((AuthorizationEventbusImpl) object));
        } else if (object instanceof AuthorizationHttpImpl) {
            jsonObject.put("http", AuthorizationHttpImplCodec.encode((AuthorizationHttpImpl) object));
        } else if (object instanceof AuthorizationJwtImpl) {
            jsonObject.put("jwt", AuthorizationJwtImplCodec.encode((AuthorizationJwtImpl) object));
        }
        return jsonObject;
    }
}
