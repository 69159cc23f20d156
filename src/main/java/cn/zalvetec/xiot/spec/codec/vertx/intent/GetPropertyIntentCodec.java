/*
 * Translates property-read intents, OperationIntent of PropertyOperation, to and from Vert.x JSON.
 * Each device entry wraps a "properties" array that PropertyOperationCodec.Get converts. Its QUERY
 * codec is used for requests and its RESULT codec for replies. Unlike the device-only intent
 * codecs, no token is written in replies, and requests are accepted only as objects, never as bare
 * did strings.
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

public final class GetPropertyIntentCodec {

    private GetPropertyIntentCodec() {
    }

    public static class Result {

        /**
         * Each JSON object in the array becomes one intent; other values are ignored.
         */
        public static List<OperationIntent<PropertyOperation>> decode(JsonArray jsonArray) {
            final List<OperationIntent<PropertyOperation>> intents = new ArrayList<>();
            jsonArray.forEach(o -> {
                if (o instanceof JsonObject) intents.add(decode((JsonObject) o));
            });
            return intents;
        }

        public static OperationIntent<PropertyOperation> decode(JsonObject jsonObject) {
            // Defaults are did "", status 0, description "", and an empty properties array when
            // the key is missing.
            final String did = jsonObject.getString("did", "");
            final int status = jsonObject.getInteger("status", 0);
            final String description = jsonObject.getString("description", "");
            final JsonArray jsonArray = jsonObject.getJsonArray("properties", new JsonArray());
            // Status 0 means success and yields an intent holding the decoded property results;
            // any other status yields the error form with the description, and the properties are
            // then ignored.
            if (status == 0)
                return new OperationIntent<>(did, PropertyOperationCodec.Get.RESULT.decode(jsonArray));
            return new OperationIntent<>(did, status, description);
        }

        public static JsonArray encode(Collection<OperationIntent<PropertyOperation>> intents) {
            final List<JsonObject> jsonObjects = intents.stream().map(Result::encode).collect(Collectors.toList());
            return new JsonArray(jsonObjects);
        }

        public static JsonObject encode(OperationIntent<PropertyOperation> intent) {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.put("did", intent.did());
            jsonObject.put("status", intent.status());
            // isCompleted() chooses between writing the property results and writing the
            // description, so a reply never carries both.
            if (intent.isCompleted()) {
                jsonObject.put("properties", PropertyOperationCodec.Get.RESULT.encode(intent.operations()));
            } else {
                jsonObject.put("description", intent.description());
            }
            return jsonObject;
        }
    }

    public static class Query {

        public static List<OperationIntent<PropertyOperation>> decode(JsonArray jsonArray) {
            final List<OperationIntent<PropertyOperation>> intents = new ArrayList<>();
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) o;
                    final String did = jsonObject.getString("did", null);
                    final String token = jsonObject.getString("token", null);
                    // The properties array falls back to empty so the QUERY decoder always gets an
                    // array.
                    final JsonArray properties = jsonObject.getJsonArray("properties", new JsonArray());
                    // Only did is required. The token, when present, selects the three-argument
                    // constructor. For example, {"did":"p","properties":[...]} becomes a
                    // token-less intent, and an object without did is skipped. String entries are
                    // not recognised here at all.
                    if (did != null) {
                        if (token != null) {
                            intents.add(new OperationIntent<>(did, token, PropertyOperationCodec.Get.QUERY.decode(properties)));
                        } else {
                            intents.add(new OperationIntent<>(did, PropertyOperationCodec.Get.QUERY.decode(properties)));
                        }
                    }
                }
            }
            return intents;
        }

        public static JsonArray encode(Collection<OperationIntent<PropertyOperation>> intents) {
            final List<JsonObject> list = new ArrayList<>();
            for (OperationIntent<PropertyOperation> intent : intents) {
                if (intent.isNotError()) {
                    // Null entries produced by the QUERY encoder are removed before the array is
                    // built.
                    final List<Object> properties = PropertyOperationCodec.Get.QUERY.encode(intent.operations())
                            .stream()
                            .filter(Objects::nonNull).collect(Collectors.toList());
                    // A device whose filtered property list is empty is left out entirely, so the
                    // output can hold fewer entries than the input has non-error intents.
                    if (!properties.isEmpty()) {
                        final JsonObject jsonObject = new JsonObject().put("did", intent.did()).put("token", intent.token());
                        jsonObject.put("properties", new JsonArray(properties));
                        list.add(jsonObject);
                    }
                }
            }
            return new JsonArray(list);
        }
    }
}
