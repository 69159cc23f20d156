/*
 * Converts AddDeviceIntent values to and from Vert.x JSON. Query handles requests carrying did and
 * token. Result handles replies that add a status and, on error, a description. Each list method
 * walks its input and hands every element to the single-object method of the same nested class.
 */
package cn.zalvetec.xiot.spec.codec.vertx.intent;

import cn.zalvetec.xiot.spec.intent.AddDeviceIntent;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class AddDeviceIntentCodec {

    private AddDeviceIntentCodec() {
    }

    public static class Result {

        /**
         * Entries that are not JSON objects are dropped without error, so the list can be shorter
         * than the array; an empty array gives an empty list.
         */
        public static List<AddDeviceIntent> decode(JsonArray jsonArray) {
            final List<AddDeviceIntent> deviceIntents = new ArrayList<>();
            jsonArray.forEach(o -> {
                if (o instanceof JsonObject) deviceIntents.add(decode((JsonObject) o));
            });
            return deviceIntents;
        }

        public static AddDeviceIntent decode(JsonObject jsonObject) {
            // Missing keys fall back to did "", status 0, description "" and token null. For
            // example, {"did":"d1","status":-1} decodes to d1 with status -1 and no token.
            final String did = jsonObject.getString("did", "");
            final int status = jsonObject.getInteger("status", 0);
            final String token = jsonObject.getString("token", null);
            final String description = jsonObject.getString("description", "");

            final AddDeviceIntent deviceIntent = new AddDeviceIntent(did, token);
            deviceIntent.status(status).description(description);
            return deviceIntent;
        }

        public static JsonArray encode(Collection<AddDeviceIntent> deviceIntents) {
            final List<JsonObject> jsonObjects = deviceIntents.stream().map(Result::encode).collect(Collectors.toList());
            return new JsonArray(jsonObjects);
        }

        public static JsonObject encode(AddDeviceIntent deviceIntent) {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.put("did", deviceIntent.did());
            // Status is always written; token only when present, and description only when
            // isError() holds.
            if (deviceIntent.token() != null) jsonObject.put("token", deviceIntent.token());
            jsonObject.put("status", deviceIntent.status());
            if (deviceIntent.isError()) jsonObject.put("description", deviceIntent.description());
            return jsonObject;
        }
    }

    public static class Query {

        /**
         * Object entries need both did and token, and bare strings become token-less intents.
         * Anything else is skipped, so ["d1", {"did":"d2","token":"t"}, {"did":"d3"}, 7] yields d1
         * and d2.
         */
        public static List<AddDeviceIntent> decode(JsonArray jsonArray) {
            final List<AddDeviceIntent> deviceIntents = new ArrayList<>();
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) o;
                    final String did = jsonObject.getString("did", null);
                    final String token = jsonObject.getString("token", null);
                    if (did != null && token != null) deviceIntents.add(new AddDeviceIntent(did, token));
                } else if (o instanceof String) {
                    final String did = (String) o;
                    deviceIntents.add(new AddDeviceIntent(did));
                }
            }
            return deviceIntents;
        }

        public static JsonArray encode(Collection<AddDeviceIntent> deviceIntents) {
            // Intents failing isNotError() are left out, and token is written even when absent,
            // unlike in Result.encode.
            final List<JsonObject> list = deviceIntents.stream()
                    .filter(AddDeviceIntent::isNotError)
                    .map(deviceIntent -> new JsonObject().put("did", deviceIntent.did()).put("token", deviceIntent.token()))
                    .collect(Collectors.toList());
            return new JsonArray(list);
        }
    }
}
