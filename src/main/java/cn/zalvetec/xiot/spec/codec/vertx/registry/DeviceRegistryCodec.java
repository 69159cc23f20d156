/*
 * Converts device registry entries to and from Vert.x JSON, one at a time or as lists. Scalar
 * fields are read and written here, while the summary and the access point are handed to their own
 * codecs, which define the JSON shape of those nested objects.
 */
package cn.zalvetec.xiot.spec.codec.vertx.registry;

import cn.zalvetec.xiot.spec.codec.vertx.registry.accesspoint.AccessPointCodec;
import cn.zalvetec.xiot.spec.codec.vertx.summary.SummaryCodec;
import cn.zalvetec.xiot.spec.registry.DeviceRegistry;
import cn.zalvetec.xiot.spec.registry.accesspoint.AccessPoint;
import cn.zalvetec.xiot.spec.summary.Summary;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class DeviceRegistryCodec {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private DeviceRegistryCodec() {}

    public static DeviceRegistry decode(JsonObject jsonObject) {
        String did = jsonObject.getString("did", "");
        Summary summary = SummaryCodec.decode(jsonObject.getJsonObject("summary", null));
        String accessKey = jsonObject.getString("accessKey", "");
        String accessProtocol = jsonObject.getString("accessProtocol", "");
        // A missing accessPoint becomes an empty object, so the access point codec still runs and
        // sees an empty type string rather than a null object.
        AccessPoint accessPoint = AccessPointCodec.decode(jsonObject.getJsonObject("accessPoint", new JsonObject()));
        return new DeviceRegistry(did, summary, accessKey, accessPoint, accessProtocol);
    }

    public static JsonObject encode(DeviceRegistry reg) {
        JsonObject object = new JsonObject()
                .put("did", reg.did())
                .put("accessKey", reg.accessKey())
                .put("accessPoint", reg.accessPoint() == null ? new JsonObject() : AccessPointCodec.encode(reg.accessPoint()))
                .put("accessProtocol", reg.accessProtocol());
        // The summary is the only optional key on output: it is left out when null, while did,
        // accessKey, accessPoint and accessProtocol are always written.
        if(reg.summary() != null) {
            object.put("summary", SummaryCodec.encode(reg.summary()));
        }
        return object;
    }

    public static List<DeviceRegistry> decode(JsonArray array) {
        List<DeviceRegistry> list = new ArrayList<>();
        if(array != null) {
            // Elements that are not JSON objects are skipped, so [{"did":"a"}, 5] yields one
            // registry; a null array yields an empty list.
            for (Object o : array) {
                if(o instanceof JsonObject) {
                    list.add(decode((JsonObject) o));
                }
            }
        }
        return list;
    }

    public static JsonArray encode(List<DeviceRegistry> list) {
        List<JsonObject> arrayList = new ArrayList<>();
        if(list != null) {
            for (DeviceRegistry reg : list) {
                arrayList.add(encode(reg));
            }
        }
        return new JsonArray(arrayList);
    }
}
