/*
 * Converts ProductWizard objects and their ordered steps to and from Vert.x JSON. Each wizard
 * carries a "steps" array plus lifecycle, creator and updater; steps go through decodeSteps and
 * encodeSteps and, per element, decodeStep and encodeStep, while creator and updater use
 * CreatorCodec and UpdaterCodec. Every list method walks its input in order and delegates to the
 * single-item method.
 */
package cn.zalvetec.xiot.spec.codec.vertx.product.wizard;

import cn.zalvetec.xiot.spec.codec.vertx.by.CreatorCodec;
import cn.zalvetec.xiot.spec.codec.vertx.by.UpdaterCodec;
import cn.zalvetec.xiot.spec.product.wizard.ProductWizard;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ProductWizardCodec {
	private ProductWizardCodec() {
	}

	public static ProductWizard decode(JsonObject jsonObject) {
		// If "steps" is absent, decodeSteps receives null and returns an empty list, so the step
		// list is set from an empty list rather than null.
		return new ProductWizard().steps(decodeSteps(jsonObject.getJsonArray("steps")))
				.lifecycle(jsonObject.getString("lifecycle"))
				.creator(CreatorCodec.decode(jsonObject.getJsonObject("creator")))
				.updater(UpdaterCodec.decode(jsonObject.getJsonObject("updater")));
	}

	public static JsonObject encode(ProductWizard wizard) {
		JsonObject jsonObject = new JsonObject().put("steps", encodeSteps(wizard.steps()))
				.put("lifecycle", wizard.lifecycle().toString());
		if (wizard.creator() != null) {
			jsonObject.put("creator", CreatorCodec.encode(wizard.creator()));
		}
		if (wizard.updater() != null) {
			jsonObject.put("updater", UpdaterCodec.encode(wizard.updater()));
		}
		return jsonObject;
	}

	public static List<ProductWizard> decode(JsonArray productWizards) {
		List<ProductWizard> wizards = new ArrayList<>();
		if (productWizards != null) {
			for (Object object : productWizards) {
				if (object instanceof JsonObject) {
					wizards.add(decode((JsonObject) object));
				}
			}
		}
		return wizards;
	}

	public static JsonArray encode(List<ProductWizard> wizards) {
		List<JsonObject> jsonObjects = new ArrayList<>();
		if (wizards != null) {
			for (ProductWizard wizard : wizards) {
				jsonObjects.add(encode(wizard));
			}
		}
		return new JsonArray(jsonObjects);
	}

	private static ProductWizard.Step decodeStep(JsonObject jsonObject) {
		// Each field falls back when missing: index to 0, and image and description to "", so
		// {"index":2} becomes step 2 with an empty image and description.
		int index = jsonObject.getInteger("index", 0);
		String image = jsonObject.getString("image", "");
		String description = jsonObject.getString("description", "");
		return new ProductWizard.Step().index(index).image(image).description(description);
	}

	private static JsonObject encodeStep(ProductWizard.Step step) {
		// These keys must match the ones decodeStep reads for a step to survive a round trip.
		return new JsonObject().put("index", step.index())
				.put("image", step.image())
				.put("description", step.description());
	}

	private static List<ProductWizard.Step> decodeSteps(JsonArray steps) {
		List<ProductWizard.Step> stepList = new ArrayList<>();
		if (steps != null) {
			for (Object object : steps) {
				// Entries that are not JSON objects are skipped.
				if (object instanceof JsonObject) {
					stepList.add(decodeStep((JsonObject) object));
				}
			}
		}
		return stepList;
	}

	public static JsonArray encodeSteps(List<ProductWizard.Step> steps) {
		List<JsonObject> jsonObjects = new ArrayList<>();
		if (steps != null) {
			for (ProductWizard.Step step : steps) {
				jsonObjects.add(encodeStep(step));
			}
		}
		return new JsonArray(jsonObjects);
	}
}
