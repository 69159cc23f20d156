/*
 * Converts an Updater to and from flat JSON with id, name and timestamp. Decode maps a null object
 * to null, and each missing field is read as null because no defaults are given.
 */
package cn.zalvetec.xiot.spec.codec.vertx.by;

import cn.zalvetec.xiot.spec.by.Updater;

import io.vertx.core.json.JsonObject;

public class UpdaterCodec {

    private UpdaterCodec() {
    }

    public static JsonObject encode(Updater updater) {
        return new JsonObject().put("id", updater.id()).put("name", updater.name()).put("timestamp", updater.timestamp());
    }

    public static Updater decode(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return new Updater().id(jsonObject.getString("id")).name(jsonObject.getString("name")).timestamp(jsonObject.getLong("timestamp"));
    }

}
