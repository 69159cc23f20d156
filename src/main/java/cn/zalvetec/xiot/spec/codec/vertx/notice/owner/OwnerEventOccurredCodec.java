/*
 * Converts an owner-scoped event notice to and from JSON. The event is nested under event through
 * EventOperationCodec.QUERY, the same codec the device-level event notice uses, beside appId,
 * ownerId, userId and timestamp. No did is written at this level.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.codec.vertx.operation.EventOperationCodec;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerEventOccurred;

import io.vertx.core.json.JsonObject;

public final class OwnerEventOccurredCodec {

    private OwnerEventOccurredCodec() {
    }

    public static JsonObject encode(OwnerEventOccurred occurred) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("appId", occurred.appId());
        jsonObject.put("ownerId", occurred.ownerId());
        jsonObject.put("userId", occurred.userId());
        jsonObject.put("event", EventOperationCodec.QUERY.encode(occurred.event()));
        jsonObject.put("timestamp", occurred.timestamp());
        return jsonObject;
    }

    public static OwnerEventOccurred decode(JsonObject jsonObject) {
        String appId = jsonObject.getString("appId", "");
        String ownerId = jsonObject.getString("ownerId", "");
        String userId = jsonObject.getString("userId", null);
        // An absent event key gives null to the event decoder. userId stays null when absent,
        // while appId and ownerId default to empty strings.
        JsonObject event = jsonObject.getJsonObject("event");
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new OwnerEventOccurred(timestamp, appId, ownerId, userId, EventOperationCodec.QUERY.decode(event));
    }

}
