/*
 * Converts ProductFirmware entries, made of name, description, type, creator and updater, between
 * Vert.x JSON and objects, one at a time or as lists. List decoding skips non-object elements and
 * defers to the single-object decoder. The type travels as a string: it is written with toString
 * and read back through ProductFirmware.Type.of.
 */
package cn.zalvetec.xiot.spec.codec.vertx.product.firmware;

import cn.zalvetec.xiot.spec.codec.vertx.by.CreatorCodec;
import cn.zalvetec.xiot.spec.codec.vertx.by.UpdaterCodec;
import cn.zalvetec.xiot.spec.product.firmware.ProductFirmware;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ProductFirmwareCodec {

    private ProductFirmwareCodec() {
    }

    public static List<ProductFirmware> decode(JsonArray array) {
        List<ProductFirmware> firmwares = new ArrayList<>();
        // A null array gives an empty list, and non-object items are dropped.
        if (array != null) {
            for (Object item : array) {
                if (!(item instanceof JsonObject)) {
                    continue;
                }
                firmwares.add(decode((JsonObject) item));
            }
        }
        return firmwares;
    }

    public static JsonArray encode(List<ProductFirmware> firmwares) {
        return new JsonArray(firmwares.stream().map(ProductFirmwareCodec::encode).collect(Collectors.toList()));
    }

    public static ProductFirmware decode(JsonObject json) {
        // An absent name or description decodes to null. The type string goes to Type.of exactly
        // as found, so that factory decides what a missing or unknown value becomes.
        return new ProductFirmware()
                .name(json.getString("name", null))
                .description(json.getString("description"))
                .type(ProductFirmware.Type.of(json.getString("type")))
                .creator(CreatorCodec.decode(json.getJsonObject("creator")))
                .updater(UpdaterCodec.decode(json.getJsonObject("updater")));
    }

    public static JsonObject encode(ProductFirmware firmware) {
        JsonObject json = new JsonObject()
                .put("name", firmware.name())
                .put("description", firmware.description())
                .put("type", firmware.type().toString());

        // Creator and updater appear in the output only when set, which matches decode passing a
        // possibly missing object to their codecs.
        if (firmware.creator() != null) {
            json.put("creator", CreatorCodec.encode(firmware.creator()));
        }
        if (firmware.updater() != null) {
            json.put("updater", UpdaterCodec.encode(firmware.updater()));
        }
        return json;
    }
}
