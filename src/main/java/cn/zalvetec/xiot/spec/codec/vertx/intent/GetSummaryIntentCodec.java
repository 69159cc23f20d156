/*
 * Handles GetSummaryIntent in Vert.x JSON. Replies wrap a single "summary" object that
 * SummaryCodec converts. Requests are did/token objects or bare did strings. Query is the one
 * nested class here that also exposes single-object decode and encode, and its list decode uses
 * that single-object decoder for every object entry.
 */
package cn.zalvetec.xiot.spec.codec.vertx.intent;

import cn.zalvetec.xiot.spec.codec.vertx.summary.SummaryCodec;
import cn.zalvetec.xiot.spec.intent.GetSummaryIntent;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class GetSummaryIntentCodec {

    private GetSummaryIntentCodec() {
    }

    public static class Result {

        /**
         * Non-object entries are dropped from the result.
         */
        public static List<GetSummaryIntent> decode(JsonArray jsonArray) {
            final List<GetSummaryIntent> intents = new ArrayList<>();
            jsonArray.forEach(o -> {
                if (o instanceof JsonObject) intents.add(decode((JsonObject) o));
            });
            return intents;
        }

        public static GetSummaryIntent decode(JsonObject jsonObject) {
            // A missing summary becomes an empty JsonObject, so SummaryCodec.decode always gets an
            // object even for error replies. The decoded summary is used only when status is 0.
            final String did = jsonObject.getString("did", "");
            final int status = jsonObject.getInteger("status", 0);
            final String description = jsonObject.getString("description", "");
            final JsonObject summary = jsonObject.getJsonObject("summary", new JsonObject());
            // For example, {"did":"s","status":0,"summary":{...}} yields the summary form, and
            // {"did":"s","status":2,"description":"busy"} yields the error form.
            if (status == 0)
                return new GetSummaryIntent(did, SummaryCodec.decode(summary));
            return new GetSummaryIntent(did, status, description);
        }

        public static JsonArray encode(Collection<GetSummaryIntent> intents) {
            final List<JsonObject> jsonObjects = intents.stream().map(Result::encode).collect(Collectors.toList());
            return new JsonArray(jsonObjects);
        }

        public static JsonObject encode(GetSummaryIntent intent) {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.put("did", intent.did());
            jsonObject.put("status", intent.status());
            // isCompleted() decides between the summary and the description key.
            if (intent.isCompleted()) {
                jsonObject.put("summary", SummaryCodec.encode(intent.summary()));
            } else {
                jsonObject.put("description", intent.description());
            }
            return jsonObject;
        }
    }

    public static class Query {

        public static List<GetSummaryIntent> decode(JsonArray jsonArray) {
            final List<GetSummaryIntent> intents = new ArrayList<>();
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    // Unlike the other Query decoders, object entries are never skipped: a missing
                    // did or token reaches the constructor as null.
                    intents.add(decode((JsonObject) o));
                } else if (o instanceof String) {
                    final String did = (String) o;
                    intents.add(new GetSummaryIntent(did));
                }
            }
            return intents;
        }

        public static GetSummaryIntent decode(JsonObject jsonObject) {
            // Both keys default to null rather than "", and no check follows before construction.
            final String did = jsonObject.getString("did", null);
            final String token = jsonObject.getString("token", null);
            return new GetSummaryIntent(did, token);
        }

        public static JsonArray encode(Collection<GetSummaryIntent> intents) {
            // Builds the same did/token objects as the single-object encode below, but first drops
            // intents failing isNotError().
            final List<JsonObject> list = intents.stream()
                    .filter(GetSummaryIntent::isNotError)
                    .map(intent -> new JsonObject().put("did", intent.did()).put("token", intent.token()))
                    .collect(Collectors.toList());
            return new JsonArray(list);
        }

        public static JsonObject encode(GetSummaryIntent intent) {
            // Writes did and token without filtering, so callers get an object even for error
            // intents.
            return new JsonObject().put("did", intent.did()).put("token", intent.token());
        }
    }
}
