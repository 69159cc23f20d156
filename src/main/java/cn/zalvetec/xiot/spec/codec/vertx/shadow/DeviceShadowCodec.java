/*
 * Converts device shadows to and from JSON. Each device shadow is a device id plus its list of
 * per-property Shadow entries, and those entries are handed to ShadowCodec under the "shadows"
 * key.
 */
package cn.zalvetec.xiot.spec.codec.vertx.shadow;

import cn.zalvetec.xiot.spec.shadow.DeviceShadow;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class DeviceShadowCodec {
	public static List<DeviceShadow> decode(JsonArray jsonArray) {
		List<DeviceShadow> deviceShadows = new ArrayList<>();
		// A null array decodes to an empty list, and every element must be a JSON object.
		if (null != jsonArray) {
			for (int i = 0; i < jsonArray.size(); i++) {
				deviceShadows.add(decode(jsonArray.getJsonObject(i)));
			}
		}
		return deviceShadows;
	}

	public static DeviceShadow decode(JsonObject object) {
		String did = object.getString("did");
		// A missing "shadows" key still decodes, because ShadowCodec.decode turns null into an
		// empty list.
		JsonArray shadows = object.getJsonArray("shadows");
		return new DeviceShadow(did, ShadowCodec.decode(shadows));
	}

	public static JsonArray encode(List<DeviceShadow> shadows) {
		List<JsonObject> objects = new ArrayList<>();
		for (DeviceShadow shadow : shadows) {
			objects.add(encode(shadow));
		}
		return new JsonArray(objects);
	}

	public static JsonObject encode(DeviceShadow deviceShadow) {
		return new JsonObject()
				.put("did", deviceShadow.did())
				.put("shadows", ShadowCodec.encode(deviceShadow.shadows()));
	}
}
