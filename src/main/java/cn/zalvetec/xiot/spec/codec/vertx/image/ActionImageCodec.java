/*
 * Decodes action images from a JSON array by reading each object's iid, type, description and
 * in/out argument lists. Encoding passes the image straight to ActionCodec. ServiceImageCodec
 * calls the array decode for a service's actions.
 */
package cn.zalvetec.xiot.spec.codec.vertx.image;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ActionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ArgumentCodec;
import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.image.ActionImage;
import cn.zalvetec.xiot.spec.instance.Argument;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ActionImageCodec {
    private ActionImageCodec() {
    }

    private static ActionImage decode(JsonObject object) {
        // A missing iid becomes -1, and a missing type is parsed from the empty string.
        int iid = object.getInteger("iid", -1);
        ActionType type = ActionType.parse(object.getString("type", ""));
        // Description is read with getValue rather than a typed getter, which leaves the accepted
        // JSON shapes to DescriptionCodec.
        Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        // Input and output arguments come from two separate arrays, in and out, each decoded by
        // ArgumentCodec.
        List<Argument> inArguments = ArgumentCodec.decode(object.getJsonArray("in"));
        List<Argument> outArguments = ArgumentCodec.decode(object.getJsonArray("out"));
        return new ActionImage(iid, type, description, inArguments, outArguments);
    }

    /**
     * Unlike the type codecs, a null array gives an empty list. Elements are read with
     * getJsonObject and are not filtered as DeviceCodec does, so every element is expected to be a
     * JSON object.
     */
    public static List<ActionImage> decode(JsonArray array) {
        List<ActionImage> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(decode(array.getJsonObject(i)));
            }
        }
        return list;
    }

    public static JsonObject encode(ActionImage image) {
        return ActionCodec.encode(image);
    }
}
