/*
 * Converts a device notice carrying several property changes to and from JSON. The list is encoded
 * as a properties array by PropertyOperationCodec.Notify.QUERY, with a timestamp alongside.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice.device;

import cn.zalvetec.xiot.spec.codec.vertx.operation.PropertyOperationCodec;
import cn.zalvetec.xiot.spec.notice.device.impl.DevicePropertiesChanged;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.List;

public final class DevicePropertiesChangedCodec {

    private DevicePropertiesChangedCodec() {
    }

    public static JsonObject encode(DevicePropertiesChanged changed) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("properties", PropertyOperationCodec.Notify.QUERY.encode(changed.properties()));
        jsonObject.put("timestamp", changed.timestamp());
        return jsonObject;
    }

    public static DevicePropertiesChanged decode(JsonObject jsonObject) {
        // An absent properties key becomes an empty array, so the Notify codec is handed an empty
        // array rather than null.
        JsonArray properties = jsonObject.getJsonArray("properties", new JsonArray());
        List<PropertyOperation> propertyOperationList = PropertyOperationCodec.Notify.QUERY.decode(properties);
        // The timestamp defaults to the time of decoding when the key is missing.
        Long timestamp = jsonObject.getLong("timestamp", System.currentTimeMillis());
        return new DevicePropertiesChanged(timestamp, propertyOperationList);
    }

}
