/*
 * Project routes (MatrixService, "Projects: spaces, members, devices"): creating, renaming and
 * deleting spaces, a project's members, and placing devices in spaces. The signed-in user's own
 * membership is their role in the seed's "roles"; the other members of a project stand in
 * "projectMembers". Changes need an owner or admin of the project; the owner cannot leave.
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

final class ProjectRoutes {
    private ProjectRoutes() {
    }

    static void register(Router r) {
        r.post("api/spaces", ProjectRoutes::create);
        r.put("api/spaces/{spaceId}", ProjectRoutes::rename);
        r.delete("api/spaces/{spaceId}", ProjectRoutes::delete);
        r.get("api/spaces/{spaceId}/members", ProjectRoutes::members);
        r.post("api/spaces/{spaceId}/members", ProjectRoutes::addMember);
        r.put("api/spaces/{spaceId}/members/{userId}", ProjectRoutes::updateMember);
        r.delete("api/spaces/{spaceId}/members/{userId}", ProjectRoutes::removeMember);
        r.get("api/devices/imei/{imei}", ProjectRoutes::byImei);
        r.post("api/spaces/{spaceId}/devices", ProjectRoutes::addDevice);
        r.put("api/devices/{did}/space", ProjectRoutes::moveDevice);
    }

    /** The space [spaceId] if the caller may edit its project; refused otherwise. */
    private static JsonObject editable(Call c, String spaceId) {
        JsonObject s = c.store.scope(c, spaceId);
        if (!Store.canEdit(c.store.role(c.userId, spaceId))) throw new Fail("没有编辑该项目的权限");
        return s;
    }

    private static JsonObject create(Call c) {
        String name = OrgRoutes.name(c);
        String parentId = J.str(c.bodyObject(), "parentId");
        JsonArray spaces = c.store.data().getAsJsonArray("spaces");
        String id = (parentId == null ? "p-" : "s-") + Long.toString(System.nanoTime(), 36);
        JsonObject s;
        if (parentId == null) {
            String orgId = J.str(c.bodyObject(), "orgId");
            if (orgId != null) OrgRoutes.scope(c, orgId, false);
            s = J.o("id", id, "name", name, "orgId", orgId);
            J.obj(c.store.data(), "roles").addProperty(id, "OWNER");
        } else {
            editable(c, parentId);
            s = J.o("id", id, "name", name, "parentId", parentId);
        }
        spaces.add(s);
        return SpaceRoutes.space(c, s);
    }

    private static JsonObject rename(Call c) {
        JsonObject s = editable(c, c.path("spaceId"));
        s.addProperty("name", OrgRoutes.name(c));
        return SpaceRoutes.space(c, s);
    }

    /** Deletes the space with the spaces under it; their devices are no longer placed. */
    private static JsonElement delete(Call c) {
        JsonObject s = editable(c, c.path("spaceId"));
        Set<String> ids = c.store.subtreeIds(J.str(s, "id"));
        for (JsonObject d : J.objects(J.arr(c.store.data(), "devices"))) if (ids.contains(J.str(d, "spaceId"))) d.remove("spaceId");
        c.store.data().getAsJsonArray("spaces").asList().removeIf(e -> ids.contains(J.str(e.getAsJsonObject(), "id")));
        if (J.str(s, "parentId") == null) {
            J.obj(c.store.data(), "roles").remove(J.str(s, "id"));
            JsonObject pm = J.obj(c.store.data(), "projectMembers");
            if (pm != null) pm.remove(J.str(s, "id"));
        }
        return null;
    }

    /** Members other than the signed-in user, of the project [rootId]. */
    private static JsonArray others(Call c, String rootId) {
        JsonObject all = J.obj(c.store.data(), "projectMembers");
        if (all == null) c.store.data().add("projectMembers", all = new JsonObject());
        if (!all.has(rootId)) all.add(rootId, new JsonArray());
        return all.getAsJsonArray(rootId);
    }

    private static JsonObject memberOut(Call c, JsonObject m) {
        String userId = J.str(m, "userId");
        return J.o("userId", userId, "name", J.str(c.store.user(userId), "name"), "role", J.str(m, "role"), "remark", J.str(m, "remark"));
    }

    private static JsonArray members(Call c) {
        String root = c.store.rootOf(J.str(c.store.scope(c, c.path("spaceId")), "id"));
        JsonArray out = new JsonArray();
        out.add(memberOut(c, J.o("userId", c.userId, "role", c.store.role(c.userId, root))));
        for (JsonObject m : J.objects(others(c, root))) out.add(memberOut(c, m));
        return out;
    }

    private static JsonObject addMember(Call c) {
        String root = c.store.rootOf(J.str(editable(c, c.path("spaceId")), "id"));
        String userId = J.str(c.bodyObject(), "userId");
        if (userId == null || c.store.user(userId) == null) throw new Fail("用户不存在: " + userId);
        if (userId.equals(c.userId) || other(c, root, userId) != null) throw new Fail("用户已是项目成员: " + userId);
        JsonObject m = J.o("userId", userId, "role", "MEMBER");
        others(c, root).add(m);
        return memberOut(c, m);
    }

    private static JsonObject other(Call c, String root, String userId) {
        for (JsonObject m : J.objects(others(c, root))) if (userId.equals(J.str(m, "userId"))) return m;
        return null;
    }

    /** Sets the member's role and/or remark from the body. */
    private static JsonObject updateMember(Call c) {
        String root = c.store.rootOf(J.str(editable(c, c.path("spaceId")), "id"));
        JsonObject m = other(c, root, c.path("userId"));
        if (m == null) throw new Fail("成员不存在: " + c.path("userId"));
        String role = J.str(c.bodyObject(), "role");
        if (role != null) {
            if (!role.equals("ADMIN") && !role.equals("MEMBER")) throw new Fail("不支持的角色: " + role);
            m.addProperty("role", role);
        }
        String remark = J.str(c.bodyObject(), "remark");
        if (remark != null) m.addProperty("remark", remark);
        return memberOut(c, m);
    }

    /** Removes a member; the signed-in user removing themself leaves the project. */
    private static JsonElement removeMember(Call c) {
        String root = c.store.rootOf(J.str(c.store.scope(c, c.path("spaceId")), "id"));
        String userId = c.path("userId");
        if (userId.equals(c.userId)) {
            if ("OWNER".equals(c.store.role(c.userId, root))) throw new Fail("项目所有者不能退出项目");
            J.obj(c.store.data(), "roles").remove(root);
            return null;
        }
        editable(c, root);
        JsonObject m = other(c, root, userId);
        if (m == null) throw new Fail("成员不存在: " + userId);
        others(c, root).remove(m);
        return null;
    }

    private static JsonObject byImei(Call c) {
        for (JsonObject d : J.objects(J.arr(c.store.data(), "devices"))) {
            if (c.path("imei").equals(J.str(d, "imei"))) return J.o("did", J.str(d, "did"), "name", J.str(d, "name"));
        }
        return null;
    }

    /** Places a device that stands in no project into the space [spaceId]. */
    private static JsonObject addDevice(Call c) {
        JsonObject s = editable(c, c.path("spaceId"));
        String did = J.str(c.bodyObject(), "did");
        JsonObject d = did == null ? null : c.store.device(did);
        if (d == null) throw new Fail("设备不存在: " + did);
        if (J.str(d, "spaceId") != null) throw new Fail("设备已在项目中: " + did);
        d.addProperty("spaceId", J.str(s, "id"));
        return SpaceRoutes.device(c.store, d);
    }

    /** Moves a device to another space of its project. */
    private static JsonObject moveDevice(Call c) {
        JsonObject d = c.store.device(c.path("did"));
        if (d == null || J.str(d, "spaceId") == null) throw new Fail("设备不存在: " + c.path("did"));
        editable(c, J.str(d, "spaceId"));
        String spaceId = J.str(c.bodyObject(), "spaceId");
        if (spaceId == null || c.store.space(spaceId) == null
                || !c.store.rootOf(spaceId).equals(c.store.rootOf(J.str(d, "spaceId")))) {
            throw new Fail("只能移动到本项目的空间: " + spaceId);
        }
        d.addProperty("spaceId", spaceId);
        return SpaceRoutes.device(c.store, d);
    }
}
