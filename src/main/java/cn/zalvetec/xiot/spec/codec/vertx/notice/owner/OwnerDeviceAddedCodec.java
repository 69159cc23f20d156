/*
 * Converts an owner-scoped notice that a device was added to and from JSON. Alongside the owner
 * fields appId, ownerId and userId, it carries the device did and its summary through
 * SummaryCodec. It also carries an optional location through SomewhereCodec.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.codec.vertx.somewhere.SomewhereCodec;
import cn.zalvetec.xiot.spec.codec.vertx.summary.SummaryCodec;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerDeviceAdded;

import io.vertx.core.json.JsonObject;

public final class OwnerDeviceAddedCodec {

    private OwnerDeviceAddedCodec() {
    }

    public static JsonObject encode(OwnerDeviceAdded added) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("appId", added.appId());
        jsonObject.put("ownerId", added.ownerId());
        jsonObject.put("userId", added.userId());
        jsonObject.put("did", added.did());
        jsonObject.put("summary", SummaryCodec.encode(added.summary()));
        jsonObject.put("timestamp", added.timestamp());
        // The somewhere key is written only when a location exists, so readers of this JSON must
        // treat it as optional.
        if (added.somewhere() != null) {
            jsonObject.put("somewhere", SomewhereCodec.encode(added.somewhere()));
        }
        return jsonObject;
    }

    public static OwnerDeviceAdded decode(JsonObject jsonObject) {
        String appId = jsonObject.getString("appId", "");
        String ownerId = jsonObject.getString("ownerId", "");
        // userId is the one identity field that stays null when absent. appId, ownerId and did
        // fall back to empty strings.
        String userId = jsonObject.getString("userId", null);
        String did = jsonObject.getString("did", "");
        // There is no default here, so an absent summary key gives null to SummaryCodec.decode.
        JsonObject summary = jsonObject.getJsonObject("summary");
        // An omitted somewhere key, which is what encode produces for a null location, reaches
        // SomewhereCodec.decode as null.
        JsonObject somewhere = jsonObject.getJsonObject("somewhere", null);
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new OwnerDeviceAdded(timestamp, appId, ownerId, userId, did, SummaryCodec.decode(summary), SomewhereCodec.decode(somewhere));
    }

}
