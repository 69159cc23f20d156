/*
 * Converts Somewhere values to and from Vert.x JSON objects with the keys "where", "spaceId" and
 * "index", one at a time or in lists and arrays. The list and array methods pass each element
 * through the single-object decode or encode, so the field rules live in one place. Missing fields
 * decode to null, or to an index of -1. Encode leaves out a null where, a null spaceId and any
 * negative index, so a value with index -1 produces no "index" key.
 */
package cn.zalvetec.xiot.spec.codec.vertx.somewhere;

import cn.zalvetec.xiot.spec.where.Somewhere;
import cn.zalvetec.xiot.spec.where.Where;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class SomewhereCodec {

    private SomewhereCodec() {
        //nop
    }

    /**
     * Each element goes through decode(JsonObject), so a null entry in the list becomes a null
     * entry in the result.
     */
    public static List<Somewhere> decode(List<JsonObject> jsonObjects) {
        return jsonObjects.stream().map(SomewhereCodec::decode).collect(Collectors.toList());
    }

    public static Somewhere decode(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String whereCode = jsonObject.getString("where", null);
        String spaceId = jsonObject.getString("spaceId", null);
        int index = jsonObject.getInteger("index", -1);
        return new Somewhere(Where.of(whereCode), spaceId, index);
    }

    /**
     * Elements that are not JSON objects, such as strings, numbers or nulls, are filtered out
     * before decoding. A null array yields an empty list.
     */
    public static List<Somewhere> decode(JsonArray jsonArray) {
        List<Somewhere> somewheres = new ArrayList<>();
        if (jsonArray != null) {
            return jsonArray.stream()
                .filter(o -> o instanceof JsonObject)
                .map(o -> SomewhereCodec.decode((JsonObject) o))
                .collect(Collectors.toList());
        }
        return somewheres;
    }

    public static JsonObject encode(Somewhere somewhere) {
        JsonObject jsonObject = new JsonObject();
        if (somewhere.where() != null) {
            jsonObject.put("where", somewhere.where().toString());
        }
        if (somewhere.spaceId() != null) {
            jsonObject.put("spaceId", somewhere.spaceId());
        }
        // -1 is the decode default, so any negative index counts as unset and is omitted, while 0
        // is written like any other position.
        if (somewhere.index() >= 0) {
            jsonObject.put("index", somewhere.index());
        }
        return jsonObject;
    }

    public static JsonArray encode(Collection<Somewhere> somewheres) {
        List<JsonObject> jsonObjects = somewheres.stream().map(SomewhereCodec::encode).collect(Collectors.toList());
        return new JsonArray(jsonObjects);
    }
}
