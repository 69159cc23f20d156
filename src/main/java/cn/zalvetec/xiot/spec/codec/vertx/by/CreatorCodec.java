/*
 * Converts a Creator to and from flat JSON with id, name and timestamp. Decode maps a null object
 * to null, and each missing field is read as null because no defaults are given.
 */
package cn.zalvetec.xiot.spec.codec.vertx.by;

import cn.zalvetec.xiot.spec.by.Creator;

import io.vertx.core.json.JsonObject;

public class CreatorCodec {

    private CreatorCodec() {
    }

    public static JsonObject encode(Creator creator) {
        return new JsonObject().put("id", creator.id()).put("name", creator.name()).put("timestamp", creator.timestamp());
    }

    public static Creator decode(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return new Creator().id(jsonObject.getString("id")).name(jsonObject.getString("name")).timestamp(jsonObject.getLong("timestamp"));
    }
}
