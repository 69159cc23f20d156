/*
 * Converts ProductFirmwareInstance records between Vert.x JSON and objects. Each record is one
 * release of a firmware, with lifecycle, version, minimum upgrade version code, type, and a nested
 * simple entry holding memo, url, size and md5. The single-object methods delegate version,
 * creator and updater to their codecs and the simple entry to private helpers. The list methods
 * wrap the single-object methods. Lifecycle and type are written with toString and read back
 * through their of factories.
 */
package cn.zalvetec.xiot.spec.codec.vertx.product.firmware;

import cn.zalvetec.xiot.spec.codec.vertx.by.CreatorCodec;
import cn.zalvetec.xiot.spec.codec.vertx.by.UpdaterCodec;
import cn.zalvetec.xiot.spec.codec.vertx.version.GenericVersionCodec;
import cn.zalvetec.xiot.spec.lifecycle.Lifecycle;
import cn.zalvetec.xiot.spec.product.firmware.ProductFirmware;
import cn.zalvetec.xiot.spec.product.firmware.ProductFirmwareInstance;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProductFirmwareInstanceCodec {

    private ProductFirmwareInstanceCodec() {
    }

    public static List<ProductFirmwareInstance> decode(JsonArray array) {
        List<ProductFirmwareInstance> instances = new ArrayList<>();
        // A null array decodes to an empty list, and elements that are not JSON objects are
        // skipped.
        if (array != null) {
            for (Object item : array) {
                if (!(item instanceof JsonObject)) {
                    continue;
                }
                instances.add(decode((JsonObject) item));
            }
        }
        return instances;
    }

    public static JsonArray encode(List<ProductFirmwareInstance> instances) {
        return new JsonArray(instances.stream().map(ProductFirmwareInstanceCodec::encode).collect(Collectors.toList()));
    }

    public static ProductFirmwareInstance decode(JsonObject json) {
        // An absent minUpgradeVersionCode decodes to 0. Lifecycle and type strings go to their of
        // factories exactly as found.
        return new ProductFirmwareInstance()
                .lifecycle(Lifecycle.of(json.getString("lifecycle")))
                .minUpgradeVersionCode(json.getInteger("minUpgradeVersionCode", 0))
                .version(GenericVersionCodec.decode(json.getJsonObject("version")))
                .type(ProductFirmware.Type.of(json.getString("type")))
                .simple(decodeFirmwareSimple(json.getJsonObject("simple")))
                .creator(CreatorCodec.decode(json.getJsonObject("creator")))
                .updater(UpdaterCodec.decode(json.getJsonObject("updater")));
    }

    public static JsonObject encode(ProductFirmwareInstance instance) {
        // Lifecycle, version, minUpgradeVersionCode, type and simple are always written; creator
        // and updater are added only when non-null.
        JsonObject json = new JsonObject()
                .put("lifecycle", instance.lifecycle().toString())
                .put("version", GenericVersionCodec.encode(instance.version()))
                .put("minUpgradeVersionCode", instance.minUpgradeVersionCode())
                .put("type", instance.type().toString())
                .put("simple", encodeFirmwareSimple(instance.simple()));

        if (instance.creator() != null) {
            json.put("creator", CreatorCodec.encode(instance.creator()));
        }
        if (instance.updater() != null) {
            json.put("updater", UpdaterCodec.encode(instance.updater()));
        }
        return json;
    }

    /**
     * Copies the four fields without defaults, so an absent memo, url, size or md5 becomes null.
     * The size is read as a Long.
     */
    private static ProductFirmwareInstance.FirmwareSimple decodeFirmwareSimple(JsonObject json) {
        return new ProductFirmwareInstance.FirmwareSimple()
                .memo(json.getString("memo"))
                .url(json.getString("url"))
                .size(json.getLong("size"))
                .md5(json.getString("md5"));
    }

    /**
     * Writes all four fields as they stand, the reverse of decodeFirmwareSimple key for key.
     */
    private static JsonObject encodeFirmwareSimple(ProductFirmwareInstance.FirmwareSimple simple) {
        return new JsonObject()
                .put("memo", simple.memo())
                .put("url", simple.url())
                .put("size", simple.size())
                .put("md5", simple.md5());
    }
}
