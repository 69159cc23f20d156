/*
 * Converts Summary values to and from Vert.x JSON, one at a time or in lists and arrays. The list
 * and array methods delegate to the single-object decode and encode. Decode is lenient: it accepts
 * online as a boolean or as an integer flag, keeps only string members, and sets the last online
 * and offline times only when they are positive. Encode writes a key only when its field is set,
 * and it also drops an empty parentId, rootId or members list.
 */
package cn.zalvetec.xiot.spec.codec.vertx.summary;

import cn.zalvetec.xiot.spec.summary.Summary;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class SummaryCodec {

    private SummaryCodec() {
        //nop
    }

    public static List<Summary> decode(List<JsonObject> jsonObjects) {
        return jsonObjects.stream().map(SummaryCodec::decode).collect(Collectors.toList());
    }

    public static Summary decode(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String type = jsonObject.getString("type", "");
        // The value is read without a type because online may arrive as a boolean or as a number.
        // Only the Integer 1 counts as true, so 0, 2, or any value of another type such as a
        // string leaves online false.
        Object onlineObject = jsonObject.getValue("online", null);
        boolean online = false;
        if (onlineObject != null) {
            if (onlineObject instanceof Integer) {
                online = ((Integer) (onlineObject)) == 1;
            } else if (onlineObject instanceof Boolean) {
                online = ((Boolean) onlineObject);
            }
        }
        String parentId = jsonObject.getString("parentId", null);
        String rootId = jsonObject.getString("rootId", null);
        // After decode, members is always a non-null list, and it is empty when the key is absent.
        List<String> members = fromArray(jsonObject.getJsonArray("members", null));
        String protocol = jsonObject.getString("protocol", null);
        String cloudId = jsonObject.getString("cloudId", null);
        // Here 0 stands for absent. The guarded setters below leave the summary's own last online
        // and offline values untouched unless the JSON time is greater than 0.
        long lastOnline = jsonObject.getLong("lastOnline", 0L);
        long lastOffline = jsonObject.getLong("lastOffline", 0L);
        Summary summary = new Summary().type(type)
            .online(online)
            .parentId(parentId)
            .rootId(rootId)
            .members(members)
            .protocol(protocol)
            .cloudId(cloudId);
        if (lastOnline > 0) {
            summary.lastOnline(lastOnline);
        }
        if (lastOffline > 0) {
            summary.lastOffline(lastOffline);
        }
        return summary;
    }

    /**
     * Non-object elements are filtered out, and a null array yields an empty list.
     */
    public static List<Summary> decode(JsonArray jsonArray) {
        List<Summary> summaries = new ArrayList<>();
        if (jsonArray != null) {
            return jsonArray.stream()
                .filter(o -> o instanceof JsonObject)
                .map(o -> SummaryCodec.decode((JsonObject) o))
                .collect(Collectors.toList());
        }
        return summaries;
    }

    public static JsonObject encode(Summary summary) {
        JsonObject jsonObject = new JsonObject();
        if (summary.type() != null) {
            jsonObject.put("type", summary.type().toString());
        }
        if (summary.online() != null) {
            jsonObject.put("online", summary.online());
        }
        // parentId and rootId are omitted when null or empty, so an empty string does not survive
        // a round trip. cloudId and protocol are omitted only when null.
        if (summary.parentId() != null && !summary.parentId().isEmpty()) {
            jsonObject.put("parentId", summary.parentId());
        }
        if (summary.rootId() != null && !summary.rootId().isEmpty()) {
            jsonObject.put("rootId", summary.rootId());
        }
        if (summary.cloudId() != null) {
            jsonObject.put("cloudId", summary.cloudId());
        }
        if (summary.members() != null && !summary.members().isEmpty()) {
            jsonObject.put("members", toArray(summary.members()));
        }
        if (summary.protocol() != null) {
            jsonObject.put("protocol", summary.protocol());
        }
        // The key appears only when lastOnline() is non-null, and its value comes from
        // lastOnlineTime(). The same pairing holds for the offline time below.
        if (summary.lastOnline() != null) {
            jsonObject.put("lastOnline", summary.lastOnlineTime());
        }
        if (summary.lastOffline() != null) {
            jsonObject.put("lastOffline", summary.lastOfflineTime());
        }
        return jsonObject;
    }

    public static JsonArray encode(Collection<Summary> summaries) {
        List<JsonObject> jsonObjects = summaries.stream().map(SummaryCodec::encode).collect(Collectors.toList());
        return new JsonArray(jsonObjects);
    }

    /**
     * Entries that are not strings, such as numbers or nested objects, are skipped, and a null
     * array gives an empty list.
     */
    private static List<String> fromArray(JsonArray jsonArray) {
        List<String> strings = new ArrayList<>();
        if (jsonArray != null) {
            for (Object o : jsonArray) {
                if (o instanceof String) {
                    strings.add((String) o);
                }
            }
        }
        return strings;
    }

    private static JsonArray toArray(List<String> strings) {
        return new JsonArray(strings);
    }
}
