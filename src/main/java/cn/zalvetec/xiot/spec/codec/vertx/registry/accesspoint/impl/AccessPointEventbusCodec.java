/*
 * Converts an event-bus access point to and from JSON holding its single address field; a missing
 * address decodes as the four-letter text "null", not a null reference.
 */
package cn.zalvetec.xiot.spec.codec.vertx.registry.accesspoint.impl;

import cn.zalvetec.xiot.spec.registry.accesspoint.impl.AccessPointEventbus;

import io.vertx.core.json.JsonObject;

public class AccessPointEventbusCodec {
    public static AccessPointEventbus decode(JsonObject json) {
        return new AccessPointEventbus(json.getString("address", "null"));
    }

    public static JsonObject encode(AccessPointEventbus model) {
        return new JsonObject().put("address", model.address());
    }
}
