/*
 * Converts RemoveDeviceIntent values to and from Vert.x JSON. No token is read or written in
 * either direction. Requests carry only the did, and replies carry did, status and, on error, a
 * description. The list methods delegate to per-object logic and keep input order.
 */
package cn.zalvetec.xiot.spec.codec.vertx.intent;

import cn.zalvetec.xiot.spec.intent.RemoveDeviceIntent;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class RemoveDeviceIntentCodec {

    private RemoveDeviceIntentCodec() {
    }

    public static class Result {

        /**
         * Non-object entries are skipped without error.
         */
        public static List<RemoveDeviceIntent> decode(JsonArray jsonArray) {
            final List<RemoveDeviceIntent> intents = new ArrayList<>();
            jsonArray.forEach(o -> {
                if (o instanceof JsonObject) intents.add(decode((JsonObject) o));
            });
            return intents;
        }

        /**
         * Missing keys default to did "", status 0 and description "", and all three go straight
         * into one constructor.
         */
        public static RemoveDeviceIntent decode(JsonObject jsonObject) {
            final String did = jsonObject.getString("did", "");
            final int status = jsonObject.getInteger("status", 0);
            final String description = jsonObject.getString("description", "");
            return new RemoveDeviceIntent(did, status, description);
        }

        public static JsonArray encode(Collection<RemoveDeviceIntent> intents) {
            final List<JsonObject> jsonObjects = intents.stream().map(Result::encode).collect(Collectors.toList());
            return new JsonArray(jsonObjects);
        }

        public static JsonObject encode(RemoveDeviceIntent intent) {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.put("did", intent.did());
            jsonObject.put("status", intent.status());
            // The description is written only for intents where isError() holds.
            if (intent.isError()) jsonObject.put("description", intent.description());
            return jsonObject;
        }
    }

    public static class Query {

        /**
         * An object entry needs only a did, and a bare string is taken as the did. For example,
         * [{"did":"r1"}, "r2", {}] yields r1 and r2.
         */
        public static List<RemoveDeviceIntent> decode(JsonArray jsonArray) {
            final List<RemoveDeviceIntent> intents = new ArrayList<>();
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    final String did = ((JsonObject) o).getString("did", null);
                    if (did != null) intents.add(new RemoveDeviceIntent(did));
                } else if (o instanceof String) {
                    final String did = (String) o;
                    intents.add(new RemoveDeviceIntent(did));
                }
            }
            return intents;
        }

        public static JsonArray encode(Collection<RemoveDeviceIntent> intents) {
            // Intents failing isNotError() are excluded, and each remaining one is written as a
            // did-only object.
            final List<JsonObject> list = intents.stream()
                    .filter(RemoveDeviceIntent::isNotError)
                    .map(deviceIntent -> new JsonObject().put("did", deviceIntent.did()))
                    .collect(Collectors.toList());
            return new JsonArray(list);
        }
    }
}
