/*
 * Maps CheckTokenIntent values between domain objects and Vert.x JSON arrays for requests (Query)
 * and replies (Result). Replies are rebuilt in one constructor call from did, token, status and
 * description. Requests keep only did and token. No state is held, so the static methods can be
 * called in any order.
 */
package cn.zalvetec.xiot.spec.codec.vertx.intent;

import cn.zalvetec.xiot.spec.intent.CheckTokenIntent;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class CheckTokenIntentCodec {

    private CheckTokenIntentCodec() {
    }

    public static class Result {

        /**
         * Non-object entries are skipped, so the output keeps only the objects of the array, in
         * order.
         */
        public static List<CheckTokenIntent> decode(JsonArray jsonArray) {
            final List<CheckTokenIntent> deviceIntents = new ArrayList<>();
            jsonArray.forEach(o -> {
                if (o instanceof JsonObject) deviceIntents.add(decode((JsonObject) o));
            });
            return deviceIntents;
        }

        public static CheckTokenIntent decode(JsonObject jsonObject) {
            // All four fields are read with defaults before building the intent: did "", token
            // null, status 0, description "". An object with only {"did":"a"} therefore becomes a
            // status-0 intent with no token.
            final String did = jsonObject.getString("did", "");
            final String token = jsonObject.getString("token", null);
            final int status = jsonObject.getInteger("status", 0);
            final String description = jsonObject.getString("description", "");
            return new CheckTokenIntent(did, token, status, description);
        }

        public static JsonArray encode(Collection<CheckTokenIntent> deviceIntents) {
            final List<JsonObject> jsonObjects = deviceIntents.stream().map(Result::encode).collect(Collectors.toList());
            return new JsonArray(jsonObjects);
        }

        public static JsonObject encode(CheckTokenIntent deviceIntent) {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.put("did", deviceIntent.did());
            // A null token is omitted instead of written. The description key appears only for
            // intents where isError() holds, so successful replies carry just did, token and
            // status.
            if (deviceIntent.token() != null) jsonObject.put("token", deviceIntent.token());
            jsonObject.put("status", deviceIntent.status());
            if (deviceIntent.isError()) jsonObject.put("description", deviceIntent.description());
            return jsonObject;
        }
    }

    public static class Query {

        /**
         * Accepts two entry forms. An object is kept only when both did and token are present; a
         * plain string is taken as a did alone. Numbers, nulls and nested arrays are ignored.
         */
        public static List<CheckTokenIntent> decode(JsonArray jsonArray) {
            final List<CheckTokenIntent> deviceIntents = new ArrayList<>();
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) o;
                    final String did = jsonObject.getString("did", null);
                    final String token = jsonObject.getString("token", null);
                    if (did != null && token != null) deviceIntents.add(new CheckTokenIntent(did, token));
                } else if (o instanceof String) {
                    final String did = (String) o;
                    deviceIntents.add(new CheckTokenIntent(did));
                }
            }
            return deviceIntents;
        }

        public static JsonArray encode(Collection<CheckTokenIntent> deviceIntents) {
            // Only intents passing isNotError() are sent, each as a did/token pair.
            final List<JsonObject> list = deviceIntents.stream()
                    .filter(CheckTokenIntent::isNotError)
                    .map(deviceIntent -> new JsonObject().put("did", deviceIntent.did()).put("token", deviceIntent.token()))
                    .collect(Collectors.toList());
            return new JsonArray(list);
        }
    }
}
