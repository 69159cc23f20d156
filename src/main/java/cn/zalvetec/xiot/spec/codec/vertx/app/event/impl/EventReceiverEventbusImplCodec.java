/*
 * Maps an event-bus receiver to and from JSON holding only its "address". Decode is typed to
 * return the EventReceiver interface and passes null when the address is missing.
 */
package cn.zalvetec.xiot.spec.codec.vertx.app.event.impl;

import cn.zalvetec.xiot.spec.app.event.EventReceiver;
import cn.zalvetec.xiot.spec.app.event.impl.EventReceiverEventbusImpl;

import io.vertx.core.json.JsonObject;

public class EventReceiverEventbusImplCodec {

    public static EventReceiver decode(JsonObject jsonObject) {
        return new EventReceiverEventbusImpl(jsonObject.getString("address", null));
    }

    public static JsonObject encode(EventReceiverEventbusImpl object) {
        return new JsonObject()
                .put("address", object.address());
    }
}
