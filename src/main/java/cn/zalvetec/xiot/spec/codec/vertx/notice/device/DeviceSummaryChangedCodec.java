/*
 * Converts a notice that a device summary changed to and from JSON. The summary is nested through
 * SummaryCodec, with did and timestamp at the top level.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.device;

import cn.zalvetec.xiot.spec.codec.vertx.summary.SummaryCodec;
import cn.zalvetec.xiot.spec.notice.device.impl.DeviceSummaryChanged;

import io.vertx.core.json.JsonObject;

public final class DeviceSummaryChangedCodec {

    private DeviceSummaryChangedCodec() {
    }

    public static JsonObject encode(DeviceSummaryChanged changed) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("did", changed.did());
        jsonObject.put("summary", SummaryCodec.encode(changed.summary()));
        jsonObject.put("timestamp", changed.timestamp());
        return jsonObject;
    }

    public static DeviceSummaryChanged decode(JsonObject jsonObject) {
        String did = jsonObject.getString("did", "");
        // The explicit null default means an absent summary reaches SummaryCodec.decode as null.
        JsonObject summary = jsonObject.getJsonObject("summary", null);
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        // The summary is attached after construction through the fluent setter, whose result is
        // what decode returns.
        return new DeviceSummaryChanged(timestamp, did)
                .summary(SummaryCodec.decode(summary));
    }

}
