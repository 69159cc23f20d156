/*
 * Maps an access point to a JSON object with a "type" key plus one nested object named after the
 * variant, "eventbus" or "http", and back again. Each variant's own fields are handled by the
 * matching codec in the impl package.
 */
package cn.zalvetec.xiot.spec.codec.vertx.registry.accesspoint;

import cn.zalvetec.xiot.spec.codec.vertx.registry.accesspoint.impl.AccessPointEventbusCodec;
import cn.zalvetec.xiot.spec.codec.vertx.registry.accesspoint.impl.AccessPointHttpCodec;
import cn.zalvetec.xiot.spec.registry.accesspoint.AccessPoint;
import cn.zalvetec.xiot.spec.registry.accesspoint.impl.AccessPointEventbus;
import cn.zalvetec.xiot.spec.registry.accesspoint.impl.AccessPointHttp;

import io.vertx.core.json.JsonObject;

public class AccessPointCodec {

    public static AccessPoint decode(JsonObject json) {
        // When the type is neither EVENTBUS nor HTTP, the default branch returns null. When the
        // type is present but its nested object is missing, the variant is decoded from an empty
        // object and gets that codec's defaults.
        AccessPoint.Type type = AccessPoint.Type.fromString(json.getString("type", ""));
        switch (type) {
            case EVENTBUS:
                return AccessPointEventbusCodec.decode(json.getJsonObject("eventbus", new JsonObject()));
            case HTTP:
                return AccessPointHttpCodec.decode(json.getJsonObject("http", new JsonObject()));
            default:
                return null;
        }
    }

    public static JsonObject encode(AccessPoint model) {
        JsonObject json = new JsonObject().put("type", model.type().toString());
        // The nested key is chosen by the runtime class, not by type(); any other subclass is
        // written with its type key only.
        if(model instanceof AccessPointEventbus) {
            return json.put("eventbus", AccessPointEventbusCodec.encode((AccessPointEventbus) model));
        } else if(model instanceof AccessPointHttp) {
            return json.put("http", AccessPointHttpCodec.encode((AccessPointHttp) model));
        } else {
            return json;
        }
    }
}
