/*
 * Maps an Oauth2Authorization, made of a user id, a user name and a state enum, to and from Vert.x
 * JSON. Both single-object methods pass null straight through, which lets callers such as
 * CloudConfigCodec hand over a nested object that may be absent without checking it first. The
 * state travels as the enum's string form: encode writes toString() and decode passes the text to
 * Oauth2AuthorizationState.fromString.
 */
package cn.zalvetec.xiot.spec.codec.vertx.c2c;

import cn.zalvetec.xiot.spec.c2c.Oauth2Authorization;
import cn.zalvetec.xiot.spec.c2c.Oauth2AuthorizationState;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Oauth2AuthorizationCodec {
    private Oauth2AuthorizationCodec() {
    }

    public static Oauth2Authorization decode(JsonObject object) {
        if (object == null) {
            return null;
        }
        final String userId = object.getString("userId");
        final String userName = object.getString("userName");

        // The raw text, null when the key is absent, goes to fromString, and that method decides
        // how unknown or null text is mapped.
        final String state = object.getString("state");

        return new Oauth2Authorization()
                .userId(userId)
                .userName(userName)
                .state(Oauth2AuthorizationState.fromString(state));
    }

    /**
     * Returns null for null input. Otherwise only non-null fields become keys, so an authorization
     * whose fields are all null encodes to an empty object {}.
     */
    public static JsonObject encode(Oauth2Authorization authorization) {
        if (authorization == null) {
            return null;
        }
        final JsonObject object = new JsonObject();

        if (authorization.userId() != null) {
            object.put("userId", authorization.userId());
        }

        if (authorization.userName() != null) {
            object.put("userName", authorization.userName());
        }

        if (authorization.state() != null) {
            object.put("state", authorization.state().toString());
        }

        return object;
    }

    /**
     * A null array gives an empty list, and entries that are not JSON objects are skipped.
     */
    public static List<Oauth2Authorization> decode(JsonArray array) {
        final List<Oauth2Authorization> list = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                if (o instanceof JsonObject) {
                    list.add(decode((JsonObject) o));
                }
            }
        }
        return list;
    }

    /**
     * Because encode(null) returns null, a null element in the list is carried into the array as a
     * null entry.
     */
    public static JsonArray encode(List<Oauth2Authorization> list) {
        final List<JsonObject> objects = new ArrayList<>(list.size());
        for (Oauth2Authorization authorization : list) {
            objects.add(encode(authorization));
        }
        return new JsonArray(objects);
    }
}
