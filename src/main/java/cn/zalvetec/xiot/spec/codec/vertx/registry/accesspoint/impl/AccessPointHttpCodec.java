/*
 * Converts an HTTP access point to and from JSON with host and port keys; absent keys decode as
 * the text "null" and port 0.
 */
package cn.zalvetec.xiot.spec.codec.vertx.registry.accesspoint.impl;

import cn.zalvetec.xiot.spec.registry.accesspoint.impl.AccessPointHttp;

import io.vertx.core.json.JsonObject;

public class AccessPointHttpCodec {
    public static AccessPointHttp decode(JsonObject json) {
        return new AccessPointHttp(json.getString("host", "null"), json.getInteger("port", 0));
    }

    public static JsonObject encode(AccessPointHttp model) {
        return new JsonObject().put("host", model.host()).put("port", model.port());
    }
}
