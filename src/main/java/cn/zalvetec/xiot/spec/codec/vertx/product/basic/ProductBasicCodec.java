/*
 * Converts ProductBasic product descriptions between Vert.x JSON and objects. Localized names,
 * creator and updater are delegated to their own codecs. Decoding fills the object through chained
 * setters and then adds the template only if it parses as a valid DeviceType. Encoding always
 * writes the core fields, and writes creator and updater only when they are set. The list forms
 * wrap the single-object forms and treat null input as empty.
 */
package cn.zalvetec.xiot.spec.codec.vertx.product.basic;

import cn.zalvetec.xiot.spec.codec.vertx.by.CreatorCodec;
import cn.zalvetec.xiot.spec.codec.vertx.by.UpdaterCodec;
import cn.zalvetec.xiot.spec.codec.vertx.name.LocalizedNameCodec;
import cn.zalvetec.xiot.spec.definition.urn.DeviceType;
import cn.zalvetec.xiot.spec.product.basic.ProductBasic;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ProductBasicCodec {

    private ProductBasicCodec() {
    }

    /**
     * Keeps only String elements, so ["a", 1, "b"] yields ["a", "b"]. A null array gives an empty
     * list, so a missing upgrade key decodes to an empty list rather than null.
     */
    private static List<String> decodeList(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array == null) {
            return list;
        }

        for (Object item : array) {
            if (item instanceof String) {
                list.add((String) item);
            }
        }
        return list;
    }

    public static ProductBasic decode(JsonObject json) {
        ProductBasic productBasic = new ProductBasic()
                .id(json.getString("id"))
                .organization(json.getString("organization"))
                .model(json.getString("model"))
                .icon(json.getString("icon"))
                .name(LocalizedNameCodec.decode(json.getValue("name")))
                .alias(LocalizedNameCodec.decodeArray(json.getJsonArray("alias")))
                .upgrade(decodeList(json.getJsonArray("upgrade")))
                .protocol(json.getString("protocol"))
                .lifecycle(json.getString("lifecycle"))
                .creator(CreatorCodec.decode(json.getJsonObject("creator")))
                .updater(UpdaterCodec.decode(json.getJsonObject("updater")));

        // The template string is parsed into a DeviceType and kept only if that type reports it is
        // not invalid. An absent or unparsable template leaves the field unset.
        String template = json.getString("template", null);
        if (template != null) {
            DeviceType type = new DeviceType(template);
            if (!type.invalid()) {
                productBasic.template(type);
            }
        }
        return productBasic;
    }

    public static JsonObject encode(ProductBasic productBasic) {
        if (productBasic.template() == null) {
            System.out.println("===> template is null !!!!");
        }
        // Template and lifecycle are written through toString, so decode reads them back as plain
        // strings; upgrade is put as the list itself.
        JsonObject json = new JsonObject()
                .put("id", productBasic.id())
                .put("organization", productBasic.organization())
                .put("model", productBasic.model())
                .put("template", productBasic.template() == null ? null : productBasic.template().toString())
                .put("icon", productBasic.icon())
                .put("name", LocalizedNameCodec.encode(productBasic.name()))
                .put("alias", LocalizedNameCodec.encodeArray(productBasic.alias()))
                .put("upgrade", productBasic.upgrade())
                .put("protocol", productBasic.protocol())
                .put("lifecycle", productBasic.lifecycle().toString());
        // Creator and updater keys are left out when null. On decode, the missing object is passed
        // on to CreatorCodec and UpdaterCodec, which decide the result.
        if (productBasic.creator() != null) {
            json.put("creator", CreatorCodec.encode(productBasic.creator()));
        }
        if (productBasic.updater() != null) {
            json.put("updater", UpdaterCodec.encode(productBasic.updater()));
        }
        return json;
    }

    /**
     * Non-object elements are skipped, so the returned list can be shorter than the array.
     */
    public static List<ProductBasic> decode(JsonArray array) {
        List<ProductBasic> list = new ArrayList<>();
        if (array == null) {
            return list;
        }

        for (Object item : array) {
            if (item instanceof JsonObject) {
                list.add(decode((JsonObject) item));
            }
        }

        return list;
    }

    public static JsonArray encode(List<ProductBasic> productBasicList) {
        List<JsonObject> list = new ArrayList<>();
        // A null list encodes to an empty JsonArray, not null.
        if (productBasicList == null) {
            return new JsonArray(list);
        }

        for (ProductBasic productBasic : productBasicList) {
            list.add(encode(productBasic));
        }

        return new JsonArray(list);
    }
}
