/*
 * Maps DeviceOwner pairs of appId and ownerId to and from Vert.x JSON, one at a time or as lists.
 * The list methods hand each element to the single-object methods.
 */
package cn.zalvetec.xiot.spec.codec.vertx.ownership;

import cn.zalvetec.xiot.spec.ownership.DeviceOwner;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class DeviceOwnerCodec {

    private DeviceOwnerCodec() {
    }

    public static List<DeviceOwner> decode(JsonArray array) {
        List<DeviceOwner> owners = new ArrayList<>();
        // A null array decodes to an empty list. Elements that are not JSON objects are dropped,
        // so [{"appId":"a","ownerId":"o"}, 5] yields one owner.
        if (array != null) {
            for (Object item : array) {
                if (!(item instanceof JsonObject)) {
                    continue;
                }
                owners.add(decode((JsonObject) item));
            }
        }
        return owners;
    }

    public static JsonArray encode(List<DeviceOwner> owners) {
        return new JsonArray(owners.stream().map(DeviceOwnerCodec::encode).collect(Collectors.toList()));
    }

    public static DeviceOwner decode(JsonObject json) {
        // Absent keys become null fields, because no defaults or checks are applied.
        return new DeviceOwner(
                json.getString("appId"),
                json.getString("ownerId")
        );
    }

    public static JsonObject encode(DeviceOwner owner) {
        return new JsonObject()
                .put("appId", owner.appId())
                .put("ownerId", owner.ownerId());
    }
}
