/*
 * Converts single property Shadow entries, addressed by siid and piid, and collections of them to
 * and from JSON. The status decides whether the value or a description is written; on decode, a
 * missing siid, piid or status defaults to 0.
 */
package cn.zalvetec.xiot.spec.codec.vertx.shadow;

import cn.zalvetec.xiot.spec.shadow.Shadow;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ShadowCodec {
	private ShadowCodec() {
	}

	public static List<Shadow> decode(JsonArray jsonArray) {
		List<Shadow> shadows = new ArrayList<>();
		if (null != jsonArray) {
			for (int i = 0; i < jsonArray.size(); i++) {
				shadows.add(decode(jsonArray.getJsonObject(i)));
			}
		}
		return shadows;
	}

	public static Shadow decode(JsonObject object) {
		int siid = object.getInteger("siid", 0);
		int piid = object.getInteger("piid", 0);
		Object value = object.getValue("value");
		// A value wrapped in an object with its own non-null "value" is unwrapped one level. So
		// {"value":{"value":25}} yields 25, while {"value":{"on":true}} keeps the whole object.
		if (value instanceof JsonObject) {
			Object newValue = ((JsonObject) value).getValue("value");
			if (newValue != null) {
				value = newValue;
			}
		}
		int status = object.getInteger("status", 0);
		String description = object.getString("description", "");
		return new Shadow(siid, piid, value).status(status).description(description);
	}

	public static JsonArray encode(Collection<Shadow> shadows) {
		List<JsonObject> shadowList = new ArrayList<>();
		for (Shadow shadow : shadows) {
			shadowList.add(encode(shadow));
		}
		return new JsonArray(shadowList);
	}

	public static JsonObject encode(Shadow shadow) {
		final JsonObject object = new JsonObject()
				.put("siid", shadow.siid())
				.put("piid", shadow.piid())
				.put("status", shadow.status());
		// A negative status writes the description and leaves out value, so decoding that object
		// gives a null value.
		if (shadow.status() >= 0) {
			object.put("value", shadow.value());
		} else {
			object.put("description", shadow.description());
		}
		return object;
	}
}
