/*
 * Maps ProductController records between Vert.x JSON and objects. A record holds category, type,
 * version, instance, lifecycle, an optional web entry, creator and updater. Version, creator and
 * updater go through their own codecs. The nested web entry goes through the private decodeWeb and
 * encodeWeb helpers.
 */
package cn.zalvetec.xiot.spec.codec.vertx.product.controller;

import cn.zalvetec.xiot.spec.codec.vertx.by.CreatorCodec;
import cn.zalvetec.xiot.spec.codec.vertx.by.UpdaterCodec;
import cn.zalvetec.xiot.spec.codec.vertx.version.GenericVersionCodec;
import cn.zalvetec.xiot.spec.product.controller.ProductController;

import io.vertx.core.json.JsonObject;

public class ProductControllerCodec {

    private ProductControllerCodec() {
    }

    public static ProductController decode(JsonObject json) {
        ProductController controller = new ProductController()
                .category(json.getString("category"))
                .type(json.getString("type"))
                .version(GenericVersionCodec.decode(json.getJsonObject("version")))
                .instance(json.getString("instance"))
                .lifecycle(json.getString("lifecycle"))
                .creator(CreatorCodec.decode(json.getJsonObject("creator")))
                .updater(UpdaterCodec.decode(json.getJsonObject("updater")))
                ;

        // The web entry is built only when a web object is present, so a missing key leaves the
        // controller's web unset instead of creating an empty entry.
        JsonObject webJson = json.getJsonObject("web");
        if (webJson != null) {
            controller.web(decodeWeb(webJson));
        }
        return controller;
    }

    public static JsonObject encode(ProductController controller) {
        // Category, version, instance and lifecycle are always written, with instance and
        // lifecycle converted by toString. Type, web, creator and updater follow only when they
        // are non-null.
        JsonObject json = new JsonObject()
                .put("category", controller.category())
                .put("version", GenericVersionCodec.encode(controller.version()))
                .put("instance", controller.instance().toString())
                .put("lifecycle", controller.lifecycle().toString())
                ;

        if (controller.type() != null) {
            json.put("type", controller.type());
        }
        if (controller.web() != null) {
            json.put("web", encodeWeb(controller.web()));
        }
        if (controller.creator() != null) {
            json.put("creator", CreatorCodec.encode(controller.creator()));
        }
        if (controller.updater() != null) {
            json.put("updater", UpdaterCodec.encode(controller.updater()));
        }

        return json;
    }

    /**
     * An absent format or url decodes to an empty string, so a web entry read from JSON gets no
     * null from a missing key.
     */
    private static ProductController.Web decodeWeb(JsonObject json) {
        return new ProductController.Web()
                .format(json.getString("format", ""))
                .url(json.getString("url", ""));
    }

    /**
     * Both fields are written as they stand, so the helper mirrors decodeWeb key for key.
     */
    private static JsonObject encodeWeb(ProductController.Web web) {
        return new JsonObject()
                .put("format", web.format())
                .put("url", web.url());
    }
}
