/*
 * Pairs a cloud id with its nested Oauth2Authorization when moving to and from Vert.x JSON, and
 * hands the nested object to Oauth2AuthorizationCodec. The single-object and list overloads follow
 * the same scheme as CloudConfigCodec, and the list decoder treats a null array as empty.
 */
package cn.zalvetec.xiot.spec.codec.vertx.c2c;

import cn.zalvetec.xiot.spec.c2c.CloudOauth2Authorization;
import cn.zalvetec.xiot.spec.c2c.Oauth2Authorization;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CloudOauth2AuthorizationCodec {
    private CloudOauth2AuthorizationCodec() {
    }

    public static CloudOauth2Authorization decode(JsonObject object) {
        // Unlike the other codecs' string fields, a missing cloudId defaults to an empty string
        // rather than null.
        final String cloudId = object.getString("cloudId", "");
        final JsonObject oauth2AuthorizationJsonObject = object.getJsonObject("oauth2Authorization");
        // An absent oauth2Authorization key decodes to null, because the delegate returns null for
        // null input.
        final Oauth2Authorization oauth2Authorization = Oauth2AuthorizationCodec.decode(oauth2AuthorizationJsonObject);
        return new CloudOauth2Authorization().cloudId(cloudId)
                .oauth2Authorization(oauth2Authorization);
    }

    public static JsonObject encode(CloudOauth2Authorization authorization) {
        final JsonObject object = new JsonObject();
        // cloudId is written unconditionally, while the nested authorization is added only when
        // present.
        object.put("cloudId", authorization.cloudId());
        if (authorization.oauth2Authorization() != null) {
            object.put("oauth2Authorization", Oauth2AuthorizationCodec.encode(authorization.oauth2Authorization()));
        }
        return object;
    }

    /**
     * A null array gives an empty list, and entries that are not JSON objects are skipped.
     */
    public static List<CloudOauth2Authorization> decode(JsonArray array) {
        final List<CloudOauth2Authorization> list = new ArrayList<>();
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
     * The list must be non-null, since its size is read before the loop.
     */
    public static JsonArray encode(List<CloudOauth2Authorization> list) {
        final List<JsonObject> objects = new ArrayList<>(list.size());
        for (CloudOauth2Authorization authorization : list) {
            objects.add(encode(authorization));
        }
        return new JsonArray(objects);
    }
}
