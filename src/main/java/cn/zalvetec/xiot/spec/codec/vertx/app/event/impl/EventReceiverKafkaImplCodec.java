/*
 * Maps a Kafka receiver to and from JSON with "topic" and "bootstrapServers", passed to the
 * constructor in that order. Each field is read on its own and becomes null when absent, so a
 * partly filled object still decodes.
 */
package cn.zalvetec.xiot.spec.codec.vertx.app.event.impl;

import cn.zalvetec.xiot.spec.app.event.EventReceiver;
import cn.zalvetec.xiot.spec.app.event.impl.EventReceiverKafkaImpl;

import io.vertx.core.json.JsonObject;

public class EventReceiverKafkaImplCodec {

    public static EventReceiver decode(JsonObject jsonObject) {
        return new EventReceiverKafkaImpl(jsonObject.getString("topic", null), jsonObject.getString("bootstrapServers", null));
    }

    public static JsonObject encode(EventReceiverKafkaImpl object) {
        return new JsonObject()
                .put("topic", object.topic())
                .put("bootstrapServers", object.bootstrapServers());
    }
}
