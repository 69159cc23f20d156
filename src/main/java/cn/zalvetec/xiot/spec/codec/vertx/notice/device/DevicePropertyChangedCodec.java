/*
 * Single-property counterpart of the properties-changed codec: the one property operation sits
 * under the property key and is encoded with the same PropertyOperationCodec.Notify.QUERY used for
 * lists.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.device;

import cn.zalvetec.xiot.spec.codec.vertx.operation.PropertyOperationCodec;
import cn.zalvetec.xiot.spec.notice.device.impl.DevicePropertyChanged;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;

import io.vertx.core.json.JsonObject;

public final class DevicePropertyChangedCodec {
    private DevicePropertyChangedCodec() {
    }

    public static JsonObject encode(DevicePropertyChanged changed) {
        return new JsonObject()
                .put("property", PropertyOperationCodec.Notify.QUERY.encode(changed.property()))
                .put("timestamp", changed.timestamp());
    }

    public static DevicePropertyChanged decode(JsonObject payload) {
        Long timestamp = payload.getLong("timestamp", System.currentTimeMillis());
        // An absent property key passes null into the Notify decoder. Reading the timestamp first
        // has no effect on the result, since both reads only look up keys.
        PropertyOperation propertyOperation = PropertyOperationCodec.Notify.QUERY.decode(payload.getJsonObject("property", null));
        return new DevicePropertyChanged(timestamp, propertyOperation);
    }

}
