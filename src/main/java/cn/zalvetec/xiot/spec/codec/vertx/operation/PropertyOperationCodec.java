/*
 * Encodes property writes, reads and notifications as JSON, grouping a Query and a Result codec
 * under Set, Get and Notify, each exposed as stateless QUERY and RESULT instances. A value is
 * decoded by its shape: an array is first tried as a combination of {piid, value} entries through
 * CombinationValueCodec and otherwise kept as a plain element list; an object is a compact
 * combination; anything else is stored as is. Encoding reverses this by checking List before Map,
 * and Result codecs write status and description according to isCompleted() or isError().
 */
package cn.zalvetec.xiot.spec.codec.vertx.operation;

import cn.zalvetec.xiot.spec.operation.PropertyOperation;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.List;
import java.util.Map;

public final class PropertyOperationCodec {
    private PropertyOperationCodec() {
    }

    /**
     * Codecs for writing properties: the request carries a pid and the new value, and the reply
     * carries the pid and a status.
     */
    public static class Set {
        public static final Query QUERY = new Query();
        public static final Result RESULT = new Result();

        public static class Query extends AbstractOperationCodec<PropertyOperation, JsonObject> {

            @Override
            public PropertyOperation decode(Object o) {
                if (!(o instanceof JsonObject)) return null;
                JsonObject object = (JsonObject) o;
                // pid has no default, so a missing key passes null to the PropertyOperation
                // constructor.
                String pid = object.getString("pid");
                Object value = object.getValue("value", null);

                PropertyOperation operation = new PropertyOperation(pid);
                if (value instanceof JsonArray) {
                    JsonArray array = (JsonArray) value;
                    // For [{"piid":1,"value":20}] this gives {1=20}. For [20, 30] the first
                    // element is not an object, the result is null, and the array is kept as a
                    // list. An empty array becomes an empty map.
                    Map<Integer, Object> combosValues = CombinationValueCodec.decode(array);
                    if (combosValues != null) {
                        operation.value(combosValues);
                    } else {
                        operation.value(ElementValueCodec.decode(array));
                    }
                } else if (value instanceof JsonObject) {
                    // The flag makes encode() write the map back in the {"#piid":value} shape it
                    // arrived in.
                    operation.argumentsCompact(true);
                    operation.value(CombinationValueCodec.decode((JsonObject) value));
                } else {
                    // Scalars, and null when "value" is missing, are stored directly.
                    operation.value(value);
                }
                return operation;

            }

            @Override
            public JsonObject encode(PropertyOperation operation) {
                // An errored write encodes to null and is left out of the array by
                // AbstractOperationCodec.
                if (operation.isError()) return null;
                JsonObject object = new JsonObject()
                        .put("pid", operation.pid().toString());
                // List is checked first, so element lists go out as a plain array; combination
                // maps go through CombinationValueCodec in compact or {piid, value} form,
                // depending on the flag.
                if (operation.value() instanceof List) {
                    object.put("value", ElementValueCodec.encode((List<?>) operation.value()));
                } else if (operation.value() instanceof Map) {
                    object.put("value", CombinationValueCodec.encode(operation.argumentsCompact(), (Map<?, ?>) operation.value()));
                } else {
                    object.put("value", operation.value());
                }
                return object;
            }
        }

        public static class Result extends AbstractOperationCodec<PropertyOperation, JsonObject> {
            @Override
            public PropertyOperation decode(Object o) {
                if (!(o instanceof JsonObject)) return null;
                JsonObject object = (JsonObject) o;
                String pid = object.getString("pid", "");
                int status = object.getInteger("status", 0);
                PropertyOperation operation = new PropertyOperation(pid);
                operation.status(status);
                // The description is read only when the status is not completed; a missing status
                // defaults to 0.
                if (!operation.isCompleted()) {
                    operation.description(object.getString("description", ""));
                }
                return operation;
            }

            @Override
            public JsonObject encode(PropertyOperation result) {
                JsonObject object = new JsonObject().put("pid", result.pid().toString())
                        .put("status", result.status());
                // A completed write is encoded with only pid and status.
                if (!result.isCompleted()) {
                    object.put("description", result.description());
                }
                return object;
            }
        }
    }

    /**
     * Codecs for reading properties: the request is a bare pid string, and the reply carries
     * either a value or an error.
     */
    public static class Get {
        public static final Query QUERY = new Query();
        public static final Result RESULT = new Result();

        public static class Query extends AbstractOperationCodec<PropertyOperation, String> {

            @Override
            public PropertyOperation decode(Object o) {
                // Each query element is a pid string like those written by encode() below;
                // non-strings are dropped by the collection decoder.
                if (!(o instanceof String)) return null;
                return new PropertyOperation((String) o);
            }

            @Override
            public String encode(PropertyOperation operation) {
                // An errored read is left out of the request array by returning null.
                if (operation.isError()) return null;
                return operation.pid().toString();
            }
        }

        public static class Result extends AbstractOperationCodec<PropertyOperation, JsonObject> {
            @Override
            public PropertyOperation decode(Object o) {
                if (!(o instanceof JsonObject)) return null;
                JsonObject object = (JsonObject) o;
                String pid = object.getString("pid");
                Object value = object.getValue("value", null);
                int status = object.getInteger("status", 0);

                PropertyOperation operation = new PropertyOperation(pid);
                operation.status(status);
                // On error any value present is ignored, and only the description is kept.
                if (operation.isError()) {
                    operation.description(object.getString("description", ""));
                    return operation;
                } else if (value instanceof JsonArray) {
                    JsonArray array = (JsonArray) value;
                    Map<Integer, Object> combosValues = CombinationValueCodec.decode(array);
                    if (combosValues != null) {
                        operation.value(combosValues);
                    } else {
                        operation.value(ElementValueCodec.decode(array));
                    }
                } else if (value instanceof JsonObject) {
                    operation.argumentsCompact(true);
                    operation.value(CombinationValueCodec.decode((JsonObject) value));
                } else {
                    operation.value(value);
                }
                return operation;
            }

            @Override
            public JsonObject encode(PropertyOperation operation) {
                JsonObject object = new JsonObject()
                        .put("pid", operation.pid().toString());
                // A successful read writes only pid and value with no status key, so decode() then
                // sees the default status 0.
                if (operation.isError()) {
                    object.put("status", operation.status());
                    object.put("description", operation.description());
                } else if (operation.value() instanceof List) {
                    object.put("value", ElementValueCodec.encode((List<?>) operation.value()));
                } else if (operation.value() instanceof Map) {
                    object.put("value", CombinationValueCodec.encode(operation.argumentsCompact(), (Map<?, ?>) operation.value()));
                } else {
                    object.put("value", operation.value());
                }
                return object;
            }
        }
    }

    /**
     * Codecs for property change notifications and their acknowledgements.
     */
    public static class Notify {
        public static final Query QUERY = new Query();
        public static final Result RESULT = new Result();

        public static class Query extends AbstractOperationCodec<PropertyOperation, JsonObject> {

            @Override
            public PropertyOperation decode(Object o) {
                if (!(o instanceof JsonObject)) return null;
                JsonObject object = (JsonObject) o;
                String pid = object.getString("pid");
                Object value = object.getValue("value", null);
                // Status and description are always read, defaulting to 0 and an empty string, so
                // a notification can report a status and still carry a value.
                Integer status = object.getInteger("status", 0);
                String description = object.getString("description", "");
                PropertyOperation operation = new PropertyOperation(pid);
                operation.status(status);
                operation.description(description);
                // A notification without a value leaves the value unset and skips shape detection.
                if (value == null) {
                    return operation;
                } else if (value instanceof JsonArray) {
                    JsonArray array = (JsonArray) value;
                    Map<Integer, Object> combosValues = CombinationValueCodec.decode(array);
                    if (combosValues != null) {
                        operation.value(combosValues);
                    } else {
                        operation.value(ElementValueCodec.decode(array));
                    }
                } else if (value instanceof JsonObject) {
                    operation.argumentsCompact(true);
                    operation.value(CombinationValueCodec.decode((JsonObject) value));
                } else {
                    operation.value(value);
                }
                return operation;
            }

            @Override
            public JsonObject encode(PropertyOperation operation) {
                JsonObject object = new JsonObject()
                        .put("pid", operation.pid().toString());
                // Status and description are written only when the status is not completed, so a
                // completed notification carries just the pid and, if set, the value.
                if (!operation.isCompleted()) {
                    object.put("status", operation.status());
                    object.put("description", operation.description());
                }
                // A null value leaves out the "value" key, which decode() reads back as no value.
                if (operation.value() == null) {
                    return object;
                } else if (operation.value() instanceof List) {
                    object.put("value", ElementValueCodec.encode((List<?>) operation.value()));
                } else if (operation.value() instanceof Map) {
                    object.put("value", CombinationValueCodec.encode(operation.argumentsCompact(), (Map<?, ?>) operation.value()));
                } else {
                    object.put("value", operation.value());
                }
                return object;
            }
        }

        public static class Result extends AbstractOperationCodec<PropertyOperation, JsonObject> {

            @Override
            public PropertyOperation decode(Object o) {
                if (!(o instanceof JsonObject)) return null;
                JsonObject object = (JsonObject) o;
                String pid = object.getString("pid", "");
                int status = object.getInteger("status", 0);
                PropertyOperation operation = new PropertyOperation(pid);
                operation.status(status);
                // Only an error keeps the description when decoding; encode() below likewise
                // writes it only on error.
                if (operation.isError()) {
                    operation.description(object.getString("description", ""));
                }
                return operation;
            }

            @Override
            public JsonObject encode(PropertyOperation operation) {
                JsonObject object = new JsonObject()
                        .put("pid", operation.pid().toString())
                        .put("status", operation.status());
                if (operation.isError()) {
                    object.put("description", operation.description());
                }
                return object;
            }
        }
    }
}
