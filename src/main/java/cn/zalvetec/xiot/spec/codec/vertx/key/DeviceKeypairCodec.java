/*
 * Converts a DeviceKeypair to and from JSON with did, ltsk, ltpk, seed and productId fields.
 */
package cn.zalvetec.xiot.spec.codec.vertx.key;

import cn.zalvetec.xiot.spec.key.DeviceKeypair;

import io.vertx.core.json.JsonObject;

public final class DeviceKeypairCodec {
    private DeviceKeypairCodec() {
    }

    public static JsonObject encode(final DeviceKeypair deviceKeypair) {
        return new JsonObject().put("did", deviceKeypair.did()).put("ltsk", deviceKeypair.ltsk()).put("ltpk",
                deviceKeypair.ltpk()).put("seed", deviceKeypair.seed()).put("productId", deviceKeypair.productId());
    }

    public static DeviceKeypair decode(final JsonObject json) {
        // The arguments are passed in the order did, ltpk, ltsk, seed, productId, which is not the
        // order encode writes them. The JSON keys carry the mapping, so only the constructor's
        // parameter order must match. Missing fields become "".
        return new DeviceKeypair(json.getString("did", ""), json.getString("ltpk", ""), json.getString("ltsk", ""),
                json.getString("seed", ""), json.getString("productId", ""));
    }
}
