/*
 * Converts Organization values, which hold an id, a description and a list of role ids, to and
 * from Vert.x JSON, one at a time or as lists.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rbac.organization;

import cn.zalvetec.xiot.spec.rbac.organization.Organization;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class OrganizationCodec {
	private OrganizationCodec() {
	}

	public static Organization decode(JsonObject jsonObject) {
		// A missing "roles" key falls back to an empty array, and the stream keeps only Integer
		// entries, so [1, "x", 2] becomes [1, 2].
		List<Integer> roles = jsonObject.getJsonArray("roles", new JsonArray()).stream()
				.filter(o -> o instanceof Integer)
				.map(o -> (Integer) o)
				.collect(Collectors.toList());
		return new Organization(jsonObject.getString("id", ""),
				jsonObject.getString("description", ""),
				roles);
	}

	public static JsonObject encode(Organization organization) {
		return new JsonObject().put("id", organization.id())
				.put("description", organization.description())
				.put("roles", organization.roles());
	}

	public static List<Organization> decode(JsonArray organizations) {
		List<Organization> targets = new ArrayList<>();
		if (organizations != null) {
			for (Object object : organizations) {
				if (object instanceof JsonObject) {
					targets.add(decode((JsonObject) object));
				}
			}
		}
		return targets;
	}

	public static JsonArray encode(List<Organization> organizations) {
		List<JsonObject> targets = new ArrayList<>();
		// A null list gives an empty array; otherwise each organization is encoded in order.
		if (organizations != null) {
			for (Organization organization : organizations) {
				targets.add(encode(organization));
			}
		}
		return new JsonArray(targets);
	}
}
