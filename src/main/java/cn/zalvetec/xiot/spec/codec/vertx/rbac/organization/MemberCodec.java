/*
 * Converts organization Member records to and from Vert.x JSON using camelCase keys, one at a time
 * or as lists.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rbac.organization;

import cn.zalvetec.xiot.spec.rbac.organization.Member;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MemberCodec {
	private MemberCodec() {
	}

	public static Member decode(JsonObject jsonObject) {
		// Missing keys default to "" for organizationId and status and to 0 for accountId and
		// role; status arrives as a plain string.
		return new Member(jsonObject.getString("organizationId", ""),
				jsonObject.getInteger("accountId", 0),
				jsonObject.getString("status", ""),
				jsonObject.getInteger("role", 0));
	}

	public static JsonObject encode(Member member) {
		return new JsonObject().put("accountId", member.accountId())
				.put("organizationId", member.organizationId())
				.put("status", member.status().toString())
				.put("role", member.role());
	}

	public static List<Member> decode(JsonArray members) {
		List<Member> targets = new ArrayList<>();
		if (members != null) {
			for (Object object : members) {
				// Non-object entries are skipped.
				if (object instanceof JsonObject) {
					targets.add(decode((JsonObject) object));
				}
			}
		}
		return targets;
	}

	public static JsonArray encode(List<Member> members) {
		List<JsonObject> targets = new ArrayList<>();
		if (members != null) {
			for (Member member : members) {
				targets.add(encode(member));
			}
		}
		return new JsonArray(targets);
	}
}
