/*
 * Translates Ownership records between Vert.x JSON and objects, one at a time or as lists. Each
 * record binds an appId and ownerId to a device id and token, with optional root id, cloud id and
 * timestamps. The list decoder skips non-object elements and delegates to the single decoder. The
 * encoder writes the optional fields only when they are set, so absent keys on input and null
 * fields on output line up.
 */
package cn.zalvetec.xiot.spec.codec.vertx.ownership;

import cn.zalvetec.xiot.spec.ownership.Ownership;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class OwnershipCodec {

    private OwnershipCodec() {
    }

    public static List<Ownership> decode(JsonArray array) {
        List<Ownership> ownerships = new ArrayList<>();
        // A null array gives an empty list rather than null.
        if (array != null) {
            for (Object item : array) {
                if (!(item instanceof JsonObject)) {
                    continue;
                }
                ownerships.add(decode((JsonObject) item));
            }
        }
        return ownerships;
    }

    public static JsonArray encode(List<Ownership> ownerships) {
        return new JsonArray(ownerships.stream().map(OwnershipCodec::encode).collect(Collectors.toList()));
    }

    public static Ownership decode(JsonObject json) {
        // The four core keys are read without defaults, while rootId and cloudId fall back to null
        // when absent.
        Ownership ownership = new Ownership(
                json.getString("appId"),
                json.getString("ownerId"),
                json.getString("did"),
                json.getString("token"),
                json.getString("rootId", null),
                json.getString("cloudId", null)
        );
        // A timestamp setter is called only when its key exists, so an absent key leaves whatever
        // the Ownership holds by default.
        if (json.containsKey("createAt")) {
            ownership.createAt(json.getLong("createAt", null));
        }
        if (json.containsKey("updateAt")) {
            ownership.updateAt(json.getLong("updateAt", null));
        }
        return ownership;
    }

    public static JsonObject encode(Ownership ownership) {
        JsonObject json = new JsonObject()
                .put("appId", ownership.appId())
                .put("ownerId", ownership.ownerId())
                .put("did", ownership.did())
                .put("token", ownership.token());
        if (ownership.rootId() != null) {
            json.put("rootId", ownership.rootId());
        }
        if (ownership.cloudId() != null) {
            json.put("cloudId", ownership.cloudId());
        }
        if (ownership.createAt() != null) {
            // Presence is tested with createAt(), but the value written comes from createAtTime(),
            // so the stored form is whatever that accessor returns.
            json.put("createAt", ownership.createAtTime());
        }
        if (ownership.updateAt() != null) {
            json.put("updateAt", ownership.updateAtTime());
        }
        return json;
    }
}
