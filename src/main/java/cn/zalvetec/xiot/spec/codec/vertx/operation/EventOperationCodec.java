/*
 * Maps event operations to and from JSON. Query holds the event id, an oid and optional arguments;
 * Result holds the event id, a status and, when needed, a description. Arguments go through
 * ArgumentOperationCodec, and the compact flag set when "arguments" arrives as an object lets
 * encoding reproduce that shape. QUERY and RESULT are stateless shared instances.
 */
package cn.zalvetec.xiot.spec.codec.vertx.operation;

import cn.zalvetec.xiot.spec.operation.EventOperation;
import cn.zalvetec.xiot.spec.xid.EventID;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

public final class EventOperationCodec {
    public static final Query QUERY = new Query();
    public static final Result RESULT = new Result();

    private EventOperationCodec() {
    }

    public static class Result extends AbstractOperationCodec<EventOperation, JsonObject> {
        @Override
        public EventOperation decode(Object o) {
            if (!(o instanceof JsonObject)) return null;
            JsonObject object = (JsonObject) o;
            int status = object.getInteger("status", 0);
            String description = object.getString("description", "");
            EventID eid = EventID.parse(object.getString("eid", ""));
            EventOperation operation = new EventOperation(eid);
            operation.status(status);
            // Decoding keeps the description only on error, while encode() below writes one for
            // any status that is not completed.
            if (operation.isError()) {
                operation.description(description);
            }
            return operation;
        }

        @Override
        public JsonObject encode(EventOperation operation) {
            JsonObject object = new JsonObject();
            object.put("eid", operation.eid().toString());
            object.put("status", operation.status());
            if (!operation.isCompleted()) {
                object.put("description", operation.description());
            }
            return object;
        }
    }

    public static class Query extends AbstractOperationCodec<EventOperation, JsonObject> {

        @Override
        public EventOperation decode(Object o) {
            if (!(o instanceof JsonObject)) return null;
            JsonObject object = (JsonObject) o;
            EventID eid = EventID.parse(object.getString("eid", ""));
            EventOperation operation = new EventOperation(eid);
            // A missing oid becomes an empty string; encode() always writes the "oid" key.
            operation.oid(object.getString("oid", ""));
            Object arguments = object.getValue("arguments", null);
            if (arguments == null) return operation;
            if (arguments instanceof JsonArray) {
                operation.arguments(ArgumentOperationCodec.decode((JsonArray) arguments));
            } else if (arguments instanceof JsonObject) {
                operation.argumentsCompact(true);
                operation.arguments(ArgumentOperationCodec.decode((JsonObject) arguments));
            }
            return operation;
        }

        @Override
        public JsonObject encode(EventOperation operation) {
            // An errored event encodes to null and is dropped by the collection encoder.
            if (operation.isError()) return null;
            JsonObject object = new JsonObject();
            object.put("eid", operation.eid().toString());
            object.put("oid", operation.oid());
            // With no arguments the "arguments" key is left out, which decode() reads back as none
            // set.
            if (operation.arguments().size() > 0) {
                object.put("arguments", ArgumentOperationCodec.encode(operation.argumentsCompact(), operation.arguments().values()));
            }
            return object;
        }
    }
}
