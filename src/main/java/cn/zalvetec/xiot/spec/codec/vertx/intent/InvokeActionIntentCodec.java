/*
 * Converts action-invocation intents, OperationIntent of ActionOperation, between domain objects
 * and Vert.x JSON. Each device entry holds an "actions" array. ActionOperationCodec.QUERY converts
 * it for requests and ActionOperationCodec.RESULT for replies. Replies carry did, status and
 * either the actions or a description, and requests carry did, token and actions.
 */
package cn.zalvetec.xiot.spec.codec.vertx.intent;

import cn.zalvetec.xiot.spec.codec.vertx.operation.ActionOperationCodec;
import cn.zalvetec.xiot.spec.intent.OperationIntent;
import cn.zalvetec.xiot.spec.operation.ActionOperation;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class InvokeActionIntentCodec {

    private InvokeActionIntentCodec() {
    }

    public static class Result {

        /**
         * Only JSON objects in the array are decoded; others are ignored.
         */
        public static List<OperationIntent<ActionOperation>> decode(JsonArray jsonArray) {
            final List<OperationIntent<ActionOperation>> intents = new ArrayList<>();
            jsonArray.forEach(o -> {
                if (o instanceof JsonObject) intents.add(decode((JsonObject) o));
            });
            return intents;
        }

        public static OperationIntent<ActionOperation> decode(JsonObject jsonObject) {
            // Defaults are did "", status 0, description "", and an empty actions array.
            final String did = jsonObject.getString("did", "");
            final int status = jsonObject.getInteger("status", 0);
            final String description = jsonObject.getString("description", "");
            final JsonArray actions = jsonObject.getJsonArray("actions", new JsonArray());
            // Status 0 builds an intent from the decoded action results. Any other status builds
            // the error form, and the actions array is then discarded.
            if (status == 0)
                return new OperationIntent<>(did, ActionOperationCodec.RESULT.decode(actions));
            return new OperationIntent<>(did, status, description);
        }

        public static JsonArray encode(Collection<OperationIntent<ActionOperation>> intents) {
            final List<JsonObject> jsonObjects = intents.stream().map(Result::encode).collect(Collectors.toList());
            return new JsonArray(jsonObjects);
        }

        public static JsonObject encode(OperationIntent<ActionOperation> intent) {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.put("did", intent.did());
            jsonObject.put("status", intent.status());
            // isCompleted() picks actions or description, never both.
            if (intent.isCompleted()) {
                jsonObject.put("actions", ActionOperationCodec.RESULT.encode(intent.operations()));
            } else {
                jsonObject.put("description", intent.description());
            }
            return jsonObject;
        }
    }

    public static class Query {

        public static List<OperationIntent<ActionOperation>> decode(JsonArray jsonArray) {
            final List<OperationIntent<ActionOperation>> intents = new ArrayList<>();
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) o;
                    final String did = jsonObject.getString("did", null);
                    final String token = jsonObject.getString("token", null);
                    // Missing actions become an empty array, so the QUERY decoder always receives
                    // an array.
                    final JsonArray actions = jsonObject.getJsonArray("actions", new JsonArray());
                    // An entry needs a did; without one it is skipped. The token is optional and
                    // chooses between the two constructors. Bare string entries are not supported
                    // and are ignored.
                    if (did != null) {
                        if (token != null) {
                            intents.add(new OperationIntent<>(did, token, ActionOperationCodec.QUERY.decode(actions)));
                        } else {
                            intents.add(new OperationIntent<>(did, ActionOperationCodec.QUERY.decode(actions)));
                        }
                    }
                }
            }
            return intents;
        }

        public static JsonArray encode(Collection<OperationIntent<ActionOperation>> intents) {
            // Error intents are dropped. Unlike the property request encoder, the actions array is
            // written as returned by ActionOperationCodec.QUERY, with no null filtering and no
            // removal of devices with empty action lists.
            final List<JsonObject> list = intents.stream()
                    .filter(OperationIntent::isNotError)
                    .map(intent -> new JsonObject().put("did", intent.did()).put("token", intent.token())
                            .put("actions", ActionOperationCodec.QUERY.encode(intent.operations())))
                    .collect(Collectors.toList());
            return new JsonArray(list);
        }
    }
}
