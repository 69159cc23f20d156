/*
 * Converts set-property intents between Vert.x JSON arrays and lists of OperationIntent. There are
 * two shapes: Query for the request (did, token, properties) and Result for the reply (did,
 * status, then properties or description). Each intent's property list is passed to
 * PropertyOperationCodec.Set.QUERY or Set.RESULT, so this class only builds and reads the
 * per-device wrapper object. Array elements that are not JSON objects are skipped when decoding.
 */
package cn.zalvetec.xiot.spec.codec.vertx.intent;

import cn.zalvetec.xiot.spec.codec.vertx.operation.PropertyOperationCodec;
import cn.zalvetec.xiot.spec.intent.OperationIntent;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class SetPropertyIntentCodec {
    private SetPropertyIntentCodec() {
    }

    public static class Query {
        /**
         * Entries without a "did" are dropped silently, so the returned list can be shorter than
         * the input array. A missing "properties" field decodes as an empty array.
         */
        public static List<OperationIntent<PropertyOperation>> decode(final JsonArray jsonArray) {
            List<OperationIntent<PropertyOperation>> intents = new ArrayList<>();
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) o;
                    String did = jsonObject.getString("did", null);
                    String token = jsonObject.getString("token", null);
                    JsonArray properties = jsonObject.getJsonArray("properties", new JsonArray());
                    if (did != null) {
                        // A missing token selects the two-argument constructor instead of passing
                        // null.
                        if (token != null) {
                            intents.add(new OperationIntent<>(did, token, PropertyOperationCodec.Set.QUERY.decode(properties)));
                        } else {
                            intents.add(new OperationIntent<>(did, PropertyOperationCodec.Set.QUERY.decode(properties)));
                        }
                    }
                }
            }
            return intents;
        }

        public static JsonArray encode(Collection<OperationIntent<PropertyOperation>> intentCollection) {
            JsonArray array = new JsonArray();
            for (OperationIntent<PropertyOperation> intent : intentCollection) {
                // Intents that are errors are left out. Null entries returned by the operation
                // codec are filtered out, and an intent with nothing left is omitted entirely, so
                // the output array can be shorter than the input.
                if (intent.isNotError()) {
                    List<Object> properties = PropertyOperationCodec.Set.QUERY.encode(intent.operations())
                                                                              .stream()
                                                                              .filter(Objects::nonNull)
                                                                              .collect(Collectors.toList());
                    if (!properties.isEmpty()) {
                        array.add(new JsonObject().put("did", intent.did())
                                                  .put("token", intent.token())
                                                  .put("properties", new JsonArray(properties)));
                    }
                }
            }
            return array;
        }
    }

    public static class Result {
        public static List<OperationIntent<PropertyOperation>> decode(final JsonArray jsonArray) {
            List<OperationIntent<PropertyOperation>> intents = new ArrayList<>();
            jsonArray.forEach((element) -> {
                if (element instanceof JsonObject) {
                    intents.add(decode((JsonObject) element));
                }
            });
            return intents;
        }

        /**
         * Missing fields default to did "", status 0 and description "". Status 0 counts as
         * success and decodes the properties. Any other status builds an error intent and ignores
         * properties; for example, status 5 with description "x" gives an intent holding only did,
         * 5 and "x".
         */
        public static OperationIntent<PropertyOperation> decode(final JsonObject object) {
            String did = object.getString("did", "");
            int status = object.getInteger("status", 0);
            String description = object.getString("description", "");
            JsonArray properties = object.getJsonArray("properties", new JsonArray());
            if (status == 0) {
                return new OperationIntent<>(did, PropertyOperationCodec.Set.RESULT.decode(properties));
            } else {
                return new OperationIntent<>(did, status, description);
            }
        }

        public static JsonArray encode(Collection<OperationIntent<PropertyOperation>> intentCollection) {
            // Unlike Query.encode, this filters nothing: it writes one object per intent, in the
            // collection's iteration order.
            List<JsonObject> results = intentCollection.stream().map(Result::encode).collect(Collectors.toList());
            return new JsonArray(results);
        }

        public static JsonObject encode(final OperationIntent<PropertyOperation> intent) {
            JsonObject object = new JsonObject();
            object.put("did", intent.did());
            object.put("status", intent.status());
            // "status" is always written. isCompleted chooses whether "properties" or
            // "description" goes with it, never both.
            if (intent.isCompleted()) {
                object.put("properties", PropertyOperationCodec.Set.RESULT.encode(intent.operations()));
            } else {
                object.put("description", intent.description());
            }
            return object;
        }
    }
}
