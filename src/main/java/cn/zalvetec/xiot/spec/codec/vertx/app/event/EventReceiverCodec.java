/*
 * Picks the EventReceiver variant from the JSON "type" string and passes the nested object stored
 * under the key of the same name to the matching codec. The supported types are "http", "kafka"
 * and "eventbus", and encode mirrors that shape using the receiver's runtime class.
 */
package cn.zalvetec.xiot.spec.codec.vertx.app.event;

import cn.zalvetec.xiot.spec.app.event.EventReceiver;
import cn.zalvetec.xiot.spec.app.event.impl.EventReceiverEventbusImpl;
import cn.zalvetec.xiot.spec.app.event.impl.EventReceiverHttpImpl;
import cn.zalvetec.xiot.spec.app.event.impl.EventReceiverKafkaImpl;
import cn.zalvetec.xiot.spec.codec.vertx.app.event.impl.EventReceiverEventbusImplCodec;
import cn.zalvetec.xiot.spec.codec.vertx.app.event.impl.EventReceiverHttpImplCodec;
import cn.zalvetec.xiot.spec.codec.vertx.app.event.impl.EventReceiverKafkaImplCodec;

import io.vertx.core.json.JsonObject;

public class EventReceiverCodec {

    public static EventReceiver decode(JsonObject jsonObject) {
        // An absent "type" defaults to the string "null", which matches no case. A receiver
        // without a type, such as the empty object ApplicationCodec substitutes, therefore throws
        // IllegalArgumentException.
        return switch (jsonObject.getString("type", "null")) {
            case "http" -> EventReceiverHttpImplCodec.decode(jsonObject.getJsonObject("http", new JsonObject()));
            case "kafka" -> EventReceiverKafkaImplCodec.decode(jsonObject.getJsonObject("kafka", new JsonObject()));
            case "eventbus" ->
                    EventReceiverEventbusImplCodec.decode(jsonObject.getJsonObject("eventbus", new JsonObject()));
            default -> throw new IllegalArgumentException("EventReceiver Invalid: " + jsonObject.encode());
        };
    }

    public static JsonObject encode(EventReceiver object) {
        var jsonObject = new JsonObject();
        // A round trip relies on type().toString() producing one of the case labels above; a
        // receiver class not tested below is encoded with only its "type".
        jsonObject.put("type", object.type().toString());
        if (object instanceof EventReceiverEventbusImpl) {
            jsonObject.put("eventbus", EventReceiverEventbusImplCodec.encode((EventReceiverEventbusImpl) object));
        } else if (object instanceof EventReceiverHttpImpl) {
            jsonObject.put("http", EventReceiverHttpImplCodec.encode((EventReceiverHttpImpl) object));
        } else if (object instanceof EventReceiverKafkaImpl) {
            jsonObject.put("kafka", EventReceiverKafkaImplCodec.encode((EventReceiverKafkaImpl) object));
        }
        return jsonObject;
    }
}
