/*
 * Converts Space values to and from Vert.x JSON with the keys id, name, rootId, parentId and
 * index. SpaceLinkCodec and SpaceTreeCodec use its list forms to flatten their structures into one
 * array. Decoding fills a missing id or name with an empty string and a missing index with 0, and
 * leaves rootId and parentId null. Encoding always writes id, name and index, but writes rootId
 * and parentId only when they are set.
 */
package cn.zalvetec.xiot.spec.codec.vertx.space;

import cn.zalvetec.xiot.spec.space.Space;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SpaceCodec {
    public static Space decode(JsonObject jsonObject) {
        String id = jsonObject.getString("id", "");
        String name = jsonObject.getString("name", "");
        String rootId = jsonObject.getString("rootId", null);
        String parentId = jsonObject.getString("parentId", null);
        int index = jsonObject.getInteger("index", 0);
        return new Space(id, name, rootId, parentId, index);
    }

    public static JsonObject encode(Space space) {
        JsonObject jsonObject = new JsonObject().put("id", space.id()).put("name", space.name()).put("index", space.index());
        if (space.rootId() != null) {
            jsonObject.put("rootId", space.rootId());
        }
        if (space.parentId() != null) {
            jsonObject.put("parentId", space.parentId());
        }
        return jsonObject;
    }

    /**
     * A null list encodes to an empty array instead of failing.
     */
    public static JsonArray encode(List<Space> spaces) {
        JsonArray jsonArray = new JsonArray();
        if (spaces != null) {
            for (Space space : spaces) {
                jsonArray.add(encode(space));
            }
        }
        return jsonArray;
    }

    /**
     * Elements are read by position with getJsonObject, so unlike the other array decoders
     * non-object elements are not skipped. A null array yields an empty list.
     */
    public static List<Space> decode(JsonArray jsonArray) {
        List<Space> spaces = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                spaces.add(decode(jsonArray.getJsonObject(i)));
            }
        }
        return spaces;
    }
}
