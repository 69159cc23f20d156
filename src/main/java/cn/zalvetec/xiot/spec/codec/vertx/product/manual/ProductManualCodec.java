/*
 * Converts ProductManual objects, with their ordered pages, to and from Vert.x JSON. decode and
 * encode handle one manual and delegate the "pages" array to decodePages and encodePages, which
 * map each element through decodePage and encodePage; creator and updater go through CreatorCodec
 * and UpdaterCodec. The list overloads repeat the single-manual methods for each element, keeping
 * input order.
 */
package cn.zalvetec.xiot.spec.codec.vertx.product.manual;

import cn.zalvetec.xiot.spec.codec.vertx.by.CreatorCodec;
import cn.zalvetec.xiot.spec.codec.vertx.by.UpdaterCodec;
import cn.zalvetec.xiot.spec.product.manual.ProductManual;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ProductManualCodec {
	private ProductManualCodec() {
	}

	public static ProductManual decode(JsonObject jsonObject) {
		// A missing "pages" key gives an empty page list rather than null, because decodePages
		// treats a null array as empty.
		return new ProductManual().pages(decodePages(jsonObject.getJsonArray("pages")))
				.lifecycle(jsonObject.getString("lifecycle"))
				.creator(CreatorCodec.decode(jsonObject.getJsonObject("creator")))
				.updater(UpdaterCodec.decode(jsonObject.getJsonObject("updater")));
	}

	public static JsonObject encode(ProductManual manual) {
		JsonObject jsonObject = new JsonObject().put("pages", encodePages(manual.pages()))
				.put("lifecycle", manual.lifecycle().toString());
		if (manual.creator() != null) {
			jsonObject.put("creator", CreatorCodec.encode(manual.creator()));
		}
		if (manual.updater() != null) {
			jsonObject.put("updater", UpdaterCodec.encode(manual.updater()));
		}
		return jsonObject;
	}

	public static List<ProductManual> decode(JsonArray productManuals) {
		List<ProductManual> manuals = new ArrayList<>();
		if (productManuals != null) {
			for (Object object : productManuals) {
				// Non-object entries are dropped without error.
				if (object instanceof JsonObject) {
					manuals.add(decode((JsonObject) object));
				}
			}
		}
		return manuals;
	}

	public static JsonArray encode(List<ProductManual> manuals) {
		List<JsonObject> jsonObjects = new ArrayList<>();
		if (manuals != null) {
			for (ProductManual manual : manuals) {
				jsonObjects.add(encode(manual));
			}
		}
		return new JsonArray(jsonObjects);
	}

	private static ProductManual.Page decodePage(JsonObject jsonObject) {
		// A page with no "index" gets 0 and one with no "url" gets the empty string, so {} decodes
		// to page 0 with url "".
		int index = jsonObject.getInteger("index", 0);
		String url = jsonObject.getString("url", "");
		return new ProductManual.Page().index(index).url(url);
	}

	private static JsonObject encodePage(ProductManual.Page page) {
		return new JsonObject().put("index", page.index()).put("url", page.url());
	}

	private static List<ProductManual.Page> decodePages(JsonArray pages) {
		List<ProductManual.Page> pageList = new ArrayList<>();
		if (pages != null) {
			for (Object object : pages) {
				if (object instanceof JsonObject) {
					pageList.add(decodePage((JsonObject) object));
				}
			}
		}
		return pageList;
	}

	/**
	 * Pages are written in list order; the index field is copied as-is and is never used to sort
	 * or renumber them.
	 */
	public static JsonArray encodePages(List<ProductManual.Page> pages) {
		List<JsonObject> jsonObjects = new ArrayList<>();
		if (pages != null) {
			for (ProductManual.Page page : pages) {
				jsonObjects.add(encodePage(page));
			}
		}
		return new JsonArray(jsonObjects);
	}
}
