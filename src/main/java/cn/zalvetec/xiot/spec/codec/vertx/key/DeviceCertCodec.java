/*
 * Converts a DeviceCert to and from JSON with productId, serialNumber, key and cert fields.
 */
package cn.zalvetec.xiot.spec.codec.vertx.key;

import cn.zalvetec.xiot.spec.key.DeviceCert;

import io.vertx.core.json.JsonObject;

public final class DeviceCertCodec {
    private DeviceCertCodec() {

    }

    public static JsonObject encode(final DeviceCert cert) {
        return new JsonObject().put("productId", cert.productId()).put("serialNumber", cert.serialNumber()).put(
                "key", cert.key()).put("cert", cert.cert());
    }

    public static DeviceCert decode(final JsonObject json) {
        // Every missing field decodes to "" rather than null.
        return new DeviceCert(json.getString("productId", ""), json.getString("serialNumber", ""),
                json.getString("key", ""), json.getString("cert", ""));
    }
}
