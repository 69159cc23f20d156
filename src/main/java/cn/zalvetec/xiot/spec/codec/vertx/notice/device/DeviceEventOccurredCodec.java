/*
 * Converts a device event notice to and from JSON, nesting the event under the event key through
 * EventOperationCodec.QUERY beside a timestamp.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.device;

import cn.zalvetec.xiot.spec.codec.vertx.operation.EventOperationCodec;
import cn.zalvetec.xiot.spec.notice.device.impl.DeviceEventOccurred;

import io.vertx.core.json.JsonObject;

public final class DeviceEventOccurredCodec {

    private DeviceEventOccurredCodec() {
    }

    public static JsonObject encode(DeviceEventOccurred occurred) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("event", EventOperationCodec.QUERY.encode(occurred.event()));
        jsonObject.put("timestamp", occurred.timestamp());
        return jsonObject;
    }

    public static DeviceEventOccurred decode(JsonObject jsonObject) {
        // There is no default here, so an absent event key yields null, which is passed as is to
        // EventOperationCodec.QUERY.decode.
        JsonObject event = jsonObject.getJsonObject("event");
        // When the timestamp is missing, the time of decoding is used instead.
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new DeviceEventOccurred(timestamp, EventOperationCodec.QUERY.decode(event));
    }

}
