/*
 * Converts an owner-scoped notice that a device summary changed to and from JSON. The summary is
 * nested through SummaryCodec beside the owner fields, did and timestamp. The layout matches the
 * device-added codec without the location.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.owner;

import cn.zalvetec.xiot.spec.codec.vertx.summary.SummaryCodec;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerDeviceSummaryChanged;

import io.vertx.core.json.JsonObject;

public final class OwnerDeviceSummaryChangedCodec {

    private OwnerDeviceSummaryChangedCodec() {
    }

    public static JsonObject encode(OwnerDeviceSummaryChanged changed) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("appId", changed.appId());
        jsonObject.put("ownerId", changed.ownerId());
        jsonObject.put("userId", changed.userId());
        jsonObject.put("did", changed.did());
        jsonObject.put("summary", SummaryCodec.encode(changed.summary()));
        jsonObject.put("timestamp", changed.timestamp());
        return jsonObject;
    }

    public static OwnerDeviceSummaryChanged decode(JsonObject jsonObject) {
        String appId = jsonObject.getString("appId", "");
        String ownerId = jsonObject.getString("ownerId", "");
        // userId stays null when absent, while appId, ownerId and did default to empty strings.
        String userId = jsonObject.getString("userId", null);
        String did = jsonObject.getString("did", "");
        // An absent summary key yields null for SummaryCodec.decode.
        JsonObject summary = jsonObject.getJsonObject("summary");
        // A missing timestamp becomes the time of decoding.
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new OwnerDeviceSummaryChanged(timestamp, appId, ownerId, userId, did, SummaryCodec.decode(summary));
    }

}
