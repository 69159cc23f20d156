/*
 * Maps Device records to and from Vert.x JSON objects and arrays. The nested summary and somewhere
 * objects are handed to SummaryCodec and SomewhereCodec in both directions. Decoding fills missing
 * fields with defaults. Encoding always writes did and writes the other three keys only when they
 * are set.
 */
package cn.zalvetec.xiot.spec.codec.vertx.device;

import cn.zalvetec.xiot.spec.codec.vertx.somewhere.SomewhereCodec;
import cn.zalvetec.xiot.spec.codec.vertx.summary.SummaryCodec;
import cn.zalvetec.xiot.spec.device.Device;
import cn.zalvetec.xiot.spec.summary.Summary;
import cn.zalvetec.xiot.spec.where.Somewhere;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class DeviceCodec {
    private DeviceCodec() {
    }

    /**
     * Always returns a new mutable list, which is empty for a null array. Elements that are not
     * JSON objects are skipped rather than failing the whole decode.
     */
    public static List<Device> decode(JsonArray array) {
        List<Device> list = new ArrayList<>();
        if (array != null) {
            array.forEach(obj -> {
                if (obj instanceof JsonObject) {
                    list.add(decode((JsonObject) obj));
                }
            });
        }
        return list;
    }

    public static Device decode(JsonObject object) {
        // A missing did becomes the empty string, while a missing key stays null.
        String did = object.getString("did", "");
        String key = object.getString("key", null);
        // An absent summary or somewhere object is passed on as null to its codec.
        Summary summary = SummaryCodec.decode(object.getJsonObject("summary", null));
        Somewhere somewhere = SomewhereCodec.decode(object.getJsonObject("somewhere", null));

        return new Device(did, key, summary, somewhere);
    }

    /**
     * Optional keys are left out instead of being written as JSON null, so the output carries only
     * the fields the device has.
     */
    public static JsonObject encode(Device device) {
        JsonObject object = new JsonObject().put("did", device.did());
        if (device.key() != null) {
            object.put("key", device.key());
        }
        if (device.summary() != null) {
            object.put("summary", SummaryCodec.encode(device.summary()));
        }
        if (device.somewhere() != null) {
            object.put("somewhere", SomewhereCodec.encode(device.somewhere()));
        }
        return object;
    }

    /**
     * Iteration order of the collection becomes the array order. The collection itself must be
     * non-null.
     */
    public static JsonArray encode(Collection<Device> collection) {
        List<JsonObject> list = collection.stream()
                .map(DeviceCodec::encode)
                .collect(Collectors.toList());
        return new JsonArray(list);
    }
}
