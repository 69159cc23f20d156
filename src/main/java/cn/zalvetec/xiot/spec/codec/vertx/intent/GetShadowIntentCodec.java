/*
 * Converts GetShadowIntent values to and from Vert.x JSON. A successful reply carries a "shadows"
 * array handled by ShadowCodec, and an unsuccessful reply carries a description. Query methods
 * carry only did and token, or a bare did string. All methods are static and the nested classes
 * share no state.
 */
package cn.zalvetec.xiot.spec.codec.vertx.intent;

import cn.zalvetec.xiot.spec.codec.vertx.shadow.ShadowCodec;
import cn.zalvetec.xiot.spec.intent.GetShadowIntent;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class GetShadowIntentCodec {

    private GetShadowIntentCodec() {
    }

    public static class Result {

        /**
         * Anything other than a JSON object in the array is passed over.
         */
        public static List<GetShadowIntent> decode(JsonArray jsonArray) {
            final List<GetShadowIntent> intents = new ArrayList<>();
            jsonArray.forEach(o -> {
                if (o instanceof JsonObject) intents.add(decode((JsonObject) o));
            });
            return intents;
        }

        public static GetShadowIntent decode(JsonObject jsonObject) {
            final String did = jsonObject.getString("did", "");
            final int status = jsonObject.getInteger("status", 0);
            final String description = jsonObject.getString("description", "");
            // Unlike the other array fields in these codecs, no empty-array fallback is given, so
            // getJsonArray returns null here when the key is absent, and that null is what
            // ShadowCodec.decode receives.
            final JsonArray shadows = jsonObject.getJsonArray("shadows", null);
            // A status of 0 builds the shadow-holding intent; any other value builds the error
            // form, where shadows are not used.
            if (status == 0)
                return new GetShadowIntent(did, ShadowCodec.decode(shadows));
            return new GetShadowIntent(did, status, description);
        }

        public static JsonArray encode(Collection<GetShadowIntent> intents) {
            final List<JsonObject> jsonObjects = intents.stream().map(Result::encode).collect(Collectors.toList());
            return new JsonArray(jsonObjects);
        }

        public static JsonObject encode(GetShadowIntent intent) {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.put("did", intent.did());
            jsonObject.put("status", intent.status());
            // Completed intents write shadows; others write their description.
            if (intent.isCompleted()) {
                jsonObject.put("shadows", ShadowCodec.encode(intent.shadows()));
            } else {
                jsonObject.put("description", intent.description());
            }
            return jsonObject;
        }
    }

    public static class Query {

        /**
         * Object entries are kept only with both did and token; string entries become intents for
         * that did alone.
         */
        public static List<GetShadowIntent> decode(JsonArray jsonArray) {
            final List<GetShadowIntent> intents = new ArrayList<>();
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) o;
                    final String did = jsonObject.getString("did", null);
                    final String token = jsonObject.getString("token", null);
                    if (did != null && token != null) intents.add(new GetShadowIntent(did, token));
                } else if (o instanceof String) {
                    final String did = (String) o;
                    intents.add(new GetShadowIntent(did));
                }
            }
            return intents;
        }

        public static JsonArray encode(Collection<GetShadowIntent> intents) {
            // Error intents are filtered out and each remaining intent becomes a did/token object.
            final List<JsonObject> list = intents.stream()
                    .filter(GetShadowIntent::isNotError)
                    .map(intent -> new JsonObject().put("did", intent.did()).put("token", intent.token()))
                    .collect(Collectors.toList());
            return new JsonArray(list);
        }
    }
}
