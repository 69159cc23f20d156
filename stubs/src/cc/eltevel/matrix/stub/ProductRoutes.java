/*
 * Product routes (ProductService): the controllers registered for a product and a client category,
 * and the product's spec (XIoT instance JSON). A spec service written "@name" in the seed stands
 * for the shared service specServices.name (every product has the accessory-information service).
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ProductRoutes {
    private ProductRoutes() {
    }

    static void register(Router r) {
        r.get("api/products/{type}/controllers", ProductRoutes::controllers);
        r.get("api/products/{type}/spec", c -> spec(c.store, c.path("type")));
    }

    static JsonObject product(Store store, String type) {
        return J.find(J.arr(store.data(), "products"), "type", type);
    }

    private static JsonArray controllers(Call c) {
        JsonObject product = product(c.store, c.path("type"));
        if (product == null) throw new Fail("产品不存在: " + c.path("type"));
        String category = c.q("category");
        if (category == null || category.isBlank()) throw new Fail("缺少参数 category");
        JsonArray out = new JsonArray();
        for (JsonObject ctl : J.objects(J.arr(product, "controllers"))) {
            if (category.equals(J.str(ctl, "category"))) out.add(ctl.deepCopy());
        }
        return out;
    }

    static JsonObject spec(Store store, String type) {
        JsonObject p = product(store, type);
        JsonObject spec = J.obj(p, "spec");
        if (spec == null) throw new Fail("产品不存在或没有规格: " + type);
        JsonObject out = spec.deepCopy();
        JsonArray services = new JsonArray();
        for (JsonElement s : J.arr(spec, "services")) {
            if (s.isJsonPrimitive() && s.getAsString().startsWith("@")) {
                services.add(J.obj(J.obj(store.data(), "specServices"), s.getAsString().substring(1)).deepCopy());
            } else {
                services.add(s.deepCopy());
            }
        }
        out.add("services", services);
        return out;
    }
}
