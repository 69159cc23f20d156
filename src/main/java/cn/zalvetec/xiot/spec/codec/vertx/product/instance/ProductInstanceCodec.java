/*
 * Converts ProductInstance objects to and from Vert.x JSON, one at a time or as lists, and hands
 * the nested creator and updater to CreatorCodec and UpdaterCodec. The list methods just loop over
 * the single-item methods, so every rule for one instance applies to each element.
 */
package cn.zalvetec.xiot.spec.codec.vertx.product.instance;

import cn.zalvetec.xiot.spec.codec.vertx.by.CreatorCodec;
import cn.zalvetec.xiot.spec.codec.vertx.by.UpdaterCodec;
import cn.zalvetec.xiot.spec.product.instance.ProductInstance;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ProductInstanceCodec {
	private ProductInstanceCodec() {
	}

	public static JsonObject encode(ProductInstance productInstance) {
		// type and lifecycle are written with toString, so both must be non-null or this throws
		// NullPointerException; decode reads them back as strings.
		JsonObject jsonObject = new JsonObject()
				.put("type", productInstance.type().toString())
				.put("lifecycle", productInstance.lifecycle().toString());
		// creator and updater are optional: when null, the key is left out rather than written as
		// JSON null.
		if (productInstance.creator() != null) {
			jsonObject.put("creator", CreatorCodec.encode(productInstance.creator()));
		}
		if (productInstance.updater() != null) {
			jsonObject.put("updater", UpdaterCodec.encode(productInstance.updater()));
		}
		return jsonObject;
	}

	public static ProductInstance decode(JsonObject jsonObject) {
		// A missing "type" or "lifecycle" key passes null to its setter, and a missing "creator"
		// or "updater" passes null to the nested codec.
		return new ProductInstance().type(jsonObject.getString("type"))
				.lifecycle(jsonObject.getString("lifecycle"))
				.creator(CreatorCodec.decode(jsonObject.getJsonObject("creator")))
				.updater(UpdaterCodec.decode(jsonObject.getJsonObject("updater")));
	}

	public static List<ProductInstance> decode(JsonArray instances) {
		List<ProductInstance> productInstances = new ArrayList<>();
		if (instances != null) {
			// Elements that aren't JSON objects are skipped, so [obj, 5, obj] decodes to two
			// instances; a null array yields an empty list.
			for (Object object : instances) {
				if (object instanceof JsonObject) {
					productInstances.add(decode((JsonObject) object));
				}
			}
		}
		return productInstances;
	}

	public static JsonArray encode(List<ProductInstance> instances) {
		List<JsonObject> jsonObjects = new ArrayList<>();
		// A null list encodes as an empty JsonArray, but a null element fails because encode calls
		// its accessors.
		if (instances != null) {
			for (ProductInstance instance : instances) {
				jsonObjects.add(encode(instance));
			}
		}
		return new JsonArray(jsonObjects);
	}
}
