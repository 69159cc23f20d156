/*
 * Maps an HTTP receiver to and from JSON holding only its "url". A missing url decodes to null,
 * and decode is typed to return the EventReceiver interface.
 */
package cn.zalvetec.xiot.spec.codec.vertx.app.event.impl;

import cn.zalvetec.xiot.spec.app.event.EventReceiver;
import cn.zalvetec.xiot.spec.app.event.impl.EventReceiverHttpImpl;

import io.vertx.core.json.JsonObject;

public class EventReceiverHttpImplCodec {

    public static EventReceiver decode(JsonObject jsonObject) {
        return new EventReceiverHttpImpl(jsonObject.getString("url", null));
    }

    public static JsonObject encode(EventReceiverHttpImpl object) {
        return new JsonObject()
                .put("url", object.url());
    }
}
