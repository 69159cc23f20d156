/*
 * Converts an AccessKey to and from a JSON object with "did" and "key" fields.
 */
package cn.zalvetec.xiot.spec.codec.vertx.key;

import cn.zalvetec.xiot.spec.key.AccessKey;

import io.vertx.core.json.JsonObject;

public final class AccessKeyCodec {
    private AccessKeyCodec() {
    }

    public static JsonObject encode(final AccessKey key) {
        return new JsonObject().put("did", key.did()).put("key", key.key());
    }

    public static AccessKey decode(final JsonObject json) {
        // A missing did defaults to "". A missing key has no default and yields null.
        return new AccessKey(json.getString("did", ""), json.getString("key"));
    }
}
