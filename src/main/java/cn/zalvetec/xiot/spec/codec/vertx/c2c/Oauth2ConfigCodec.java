/*
 * Converts OAuth2 client settings between Oauth2Config and Vert.x JSON: client id and secret, the
 * authorize, callback, access-token and refresh-token URLs, grant type, scope and state. All nine
 * are plain strings stored under keys equal to their accessor names and read with no defaults, so
 * absent keys decode to null. Both single-object methods return null for null input, which is what
 * lets CloudConfigCodec decode a config that lacks an oauth2Config key. Encoding drops null
 * fields, so decoding the output restores the same nulls.
 */
package cn.zalvetec.xiot.spec.codec.vertx.c2c;

import cn.zalvetec.xiot.spec.c2c.Oauth2Config;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Oauth2ConfigCodec {
    private Oauth2ConfigCodec() {
    }

    public static Oauth2Config decode(JsonObject object) {
        // Returning null here lets callers pass the result of getJsonObject for a missing key
        // straight in.
        if (object == null) {
            return null;
        }
        final String clientId = object.getString("clientId");
        final String clientSecret = object.getString("clientSecret");
        final String authorizeUrl = object.getString("authorizeUrl");
        final String callbackUrl = object.getString("callbackUrl");
        final String accessTokenUrl = object.getString("accessTokenUrl");
        final String refreshTokenUrl = object.getString("refreshTokenUrl");

        final String grantType = object.getString("grantType");
        final String scope = object.getString("scope");
        // This state is kept as free text, unlike Oauth2AuthorizationCodec, where state is parsed
        // into an enum.
        final String state = object.getString("state");

        return new Oauth2Config()
                .clientId(clientId)
                .clientSecret(clientSecret)
                .authorizeUrl(authorizeUrl)
                .callbackUrl(callbackUrl)
                .accessTokenUrl(accessTokenUrl)
                .refreshTokenUrl(refreshTokenUrl)

                .grantType(grantType)
                .scope(scope)
                .state(state)
                ;
    }

    /**
     * Each field is added only when it is non-null; for example, a config with only clientId set
     * encodes to {"clientId": ...} and nothing else.
     */
    public static JsonObject encode(Oauth2Config config) {
        if (config == null) {
            return null;
        }
        final JsonObject object = new JsonObject();

        if (config.clientId() != null) {
            object.put("clientId", config.clientId());
        }

        if (config.clientSecret() != null) {
            object.put("clientSecret", config.clientSecret());
        }

        if (config.authorizeUrl() != null) {
            object.put("authorizeUrl", config.authorizeUrl());
        }

        if (config.callbackUrl() != null) {
            object.put("callbackUrl", config.callbackUrl());
        }

        if (config.accessTokenUrl() != null) {
            object.put("accessTokenUrl", config.accessTokenUrl());
        }

        if (config.refreshTokenUrl() != null) {
            object.put("refreshTokenUrl", config.refreshTokenUrl());
        }

        if (config.grantType() != null) {
            object.put("grantType", config.grantType());
        }

        if (config.scope() != null) {
            object.put("scope", config.scope());
        }

        if (config.state() != null) {
            object.put("state", config.state());
        }

        return object;
    }

    /**
     * A null array yields an empty list, and entries that are not JSON objects are skipped.
     */
    public static List<Oauth2Config> decode(JsonArray array) {
        final List<Oauth2Config> list = new ArrayList<>();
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
     * The list must be non-null, and a null element becomes a null entry because encode(null)
     * returns null.
     */
    public static JsonArray encode(List<Oauth2Config> list) {
        final List<JsonObject> objects = new ArrayList<>(list.size());
        for (Oauth2Config config : list) {
            objects.add(encode(config));
        }
        return new JsonArray(objects);
    }
}
