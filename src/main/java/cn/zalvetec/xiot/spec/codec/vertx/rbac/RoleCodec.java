/*
 * Converts Role values to and from Vert.x JSON, where a role holds ids, text, code and a list of
 * permission ids. Decoding a single role first pulls the integer ids out of the "permission" array
 * and then builds the Role; the list methods map each element through the single-role methods.
 */
package cn.zalvetec.xiot.spec.codec.vertx.rbac;

import cn.zalvetec.xiot.spec.rbac.Role;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RoleCodec {
    private RoleCodec() {
    }

    public static Role decode(JsonObject jsonObject) {
        // parse permissions
        List<Integer> targets = new ArrayList<>();
        // The key is the singular "permission", matching the key encode writes, so both must
        // change together.
        JsonArray permission = jsonObject.getJsonArray("permission", null);
        if (permission != null) {
            permission.forEach(o -> {
                // Only Integer elements are kept, so ["read", 3, 4] yields [3, 4]; an absent array
                // gives an empty list.
                if (o instanceof Integer) {
                    targets.add((Integer) o);
                }
            });
        }
        // compose class
        return new Role(jsonObject.getInteger("id", 0),
                jsonObject.getInteger("parent_id", 0),
                jsonObject.getString("text", ""),
                jsonObject.getString("code", ""),
                targets);
    }

    public static JsonObject encode(Role role) {
        return new JsonObject().put("id", role.id())
                .put("parent_id", role.parentId())
                .put("text", role.text())
                .put("code", role.code())
                .put("permission", role.permissions());
    }

    public static List<Role> decode(JsonArray roles) {
        List<Role> targets = new ArrayList<>();
        if (roles != null) {
            for (Object object : roles) {
                if (object instanceof JsonObject) {
                    targets.add(decode((JsonObject) object));
                }
            }
        }
        return targets;
    }

    public static JsonArray encode(List<Role> roles) {
        List<JsonObject> targets = new ArrayList<>();
        // A null list encodes as an empty array; roles keep their input order.
        if (roles != null) {
            for (Role role : roles) {
                targets.add(RoleCodec.encode(role));
            }
        }
        return new JsonArray(targets);
    }
}
