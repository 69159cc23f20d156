/*
 * Encodes and decodes GetChildrenIntent, whose successful reply carries a list of child devices
 * converted through DeviceCodec. Query covers the request side as did/token pairs or bare did
 * strings. Result covers replies, where status 0 selects the children form and any other status
 * selects the error form with a description. Every list method delegates element by element and
 * keeps input order.
 */
package cn.zalvetec.xiot.spec.codec.vertx.intent;

import cn.zalvetec.xiot.spec.codec.vertx.device.DeviceCodec;
import cn.zalvetec.xiot.spec.device.Device;
import cn.zalvetec.xiot.spec.intent.GetChildrenIntent;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class GetChildrenIntentCodec {

    private GetChildrenIntentCodec() {
    }

    public static class Result {

        /**
         * Only JSON objects are decoded; other entries vanish from the result.
         */
        public static List<GetChildrenIntent> decode(JsonArray jsonArray) {
            final List<GetChildrenIntent> intents = new ArrayList<>();
            jsonArray.forEach(o -> {
                if (o instanceof JsonObject) intents.add(decode((JsonObject) o));
            });
            return intents;
        }

        public static GetChildrenIntent decode(JsonObject jsonObject) {
            // Missing keys give did "", token null, status 0 and description "". A missing
            // children key becomes an empty array before DeviceCodec sees it.
            final String did = jsonObject.getString("did", "");
            final String token = jsonObject.getString("token", null);
            final int status = jsonObject.getInteger("status", 0);
            final String description = jsonObject.getString("description", "");
            // The children are decoded before the status check, but they reach the intent only in
            // the success branch.
            final List<Device> children = DeviceCodec.decode(jsonObject.getJsonArray("children", new JsonArray()));
            final GetChildrenIntent intent;
            // Status picks the constructor: {"did":"g","status":0,"children":[...]} builds the
            // children form, while {"did":"g","status":5,"description":"x"} builds the error form.
            if (status == 0) {
                intent = new GetChildrenIntent(did, children);
            } else {
                intent = new GetChildrenIntent(did, status, description);
            }
            // Neither constructor takes the token, so it is set afterwards; this step must stay or
            // decoded replies lose their token.
            intent.token(token);
            return intent;
        }

        public static JsonArray encode(Collection<GetChildrenIntent> intents) {
            final List<JsonObject> jsonObjects = intents.stream().map(Result::encode).collect(Collectors.toList());
            return new JsonArray(jsonObjects);
        }

        public static JsonObject encode(GetChildrenIntent intent) {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.put("did", intent.did());
            if (intent.token() != null) jsonObject.put("token", intent.token());
            jsonObject.put("status", intent.status());
            // Completed intents write their children through DeviceCodec; every other intent
            // writes its description instead.
            if (intent.isCompleted()) {
                jsonObject.put("children", DeviceCodec.encode(intent.children()));
            } else {
                jsonObject.put("description", intent.description());
            }
            return jsonObject;
        }
    }

    public static class Query {

        public static List<GetChildrenIntent> decode(JsonArray jsonArray) {
            final List<GetChildrenIntent> intents = new ArrayList<>();
            for (Object o : jsonArray) {
                if (o instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) o;
                    final String did = jsonObject.getString("did", null);
                    final String token = jsonObject.getString("token", null);
                    // An object without a token is dropped, whereas a bare string needs none.
                    if (did != null && token != null) intents.add(new GetChildrenIntent(did, token));
                } else if (o instanceof String) {
                    final String did = (String) o;
                    intents.add(new GetChildrenIntent(did));
                }
            }
            return intents;
        }

        public static JsonArray encode(Collection<GetChildrenIntent> intents) {
            // Intents failing isNotError() are excluded from the request.
            final List<JsonObject> list = intents.stream()
                    .filter(GetChildrenIntent::isNotError)
                    .map(intent -> new JsonObject().put("did", intent.did()).put("token", intent.token()))
                    .collect(Collectors.toList());
            return new JsonArray(list);
        }
    }
}
