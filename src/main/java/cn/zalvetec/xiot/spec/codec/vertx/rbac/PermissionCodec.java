/*
 * Converts Permission values to and from flat Vert.x JSON objects that use the snake_case key
 * "parent_id", one at a time or as lists.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rbac;

import cn.zalvetec.xiot.spec.rbac.Permission;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PermissionCodec {
	private PermissionCodec() {
	}

	public static Permission decode(JsonObject jsonObject) {
		// Absent keys fall back to 0 for id and parent_id and to "" for text, code and remark; a
		// non-numeric id makes getInteger throw ClassCastException.
		return new Permission(jsonObject.getInteger("id", 0),
				jsonObject.getInteger("parent_id", 0),
				jsonObject.getString("text", ""),
				jsonObject.getString("code", ""),
				jsonObject.getString("remark", ""));
	}

	public static JsonObject encode(Permission permission) {
		return new JsonObject().put("id", permission.id())
				.put("parent_id", permission.parentId())
				.put("text", permission.text())
				.put("code", permission.code())
				.put("remark", permission.remark());
	}

	public static List<Permission> decode(JsonArray permissions) {
		List<Permission> targets = new ArrayList<>();
		if (permissions != null) {
			for (Object object : permissions) {
				// Array items other than JSON objects are ignored, and a null array decodes to an
				// empty list.
				if (object instanceof JsonObject) {
					targets.add(decode((JsonObject) object));
				}
			}
		}
		return targets;
	}

	public static JsonArray encode(List<Permission> permissions) {
		List<JsonObject> targets = new ArrayList<>();
		if (permissions != null) {
			for (Permission permission : permissions) {
				targets.add(encode(permission));
			}
		}
		return new JsonArray(targets);
	}
}
