/*
 * Organization routes (MatrixService, "Organizations", and AccountService.getCurrentUser): the
 * signed-in user, the organizations they belong to, and each organization's members. Members are
 * known by developer id; the signed-in user's is the developerId of their user entry. Only an
 * organization's admins change it or its members.
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class OrgRoutes {
    static final String ADMIN = "ADMIN", MEMBER = "MEMBER";

    private OrgRoutes() {
    }

    static void register(Router r) {
        r.get("api/account/me", OrgRoutes::me);
        r.get("api/organizations", OrgRoutes::list);
        r.post("api/organizations", OrgRoutes::create);
        r.put("api/organizations/{id}", OrgRoutes::rename);
        r.delete("api/organizations/{id}", OrgRoutes::delete);
        r.get("api/organizations/{id}/members", OrgRoutes::members);
        r.post("api/organizations/{id}/members", OrgRoutes::addMember);
        r.put("api/organizations/{id}/members/{developerId}", OrgRoutes::updateMember);
        r.delete("api/organizations/{id}/members/{developerId}", OrgRoutes::removeMember);
    }

    private static JsonObject me(Call c) {
        JsonObject u = c.store.user(c.userId);
        return J.o("userId", c.userId, "developerId", J.str(u, "developerId"));
    }

    static String myDeveloperId(Call c) {
        return J.str(c.store.user(c.userId), "developerId");
    }

    private static JsonArray list(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject org : J.objects(J.arr(c.store.data(), "organizations"))) {
            if (member(org, myDeveloperId(c)) != null) out.add(J.o("id", J.str(org, "id"), "name", J.str(org, "name")));
        }
        return out;
    }

    private static JsonObject org(Call c, String id) {
        return J.find(J.arr(c.store.data(), "organizations"), "id", id);
    }

    private static JsonObject member(JsonObject org, String developerId) {
        for (JsonObject m : J.objects(J.arr(org, "members"))) if (developerId != null && developerId.equals(J.str(m, "developerId"))) return m;
        return null;
    }

    /** The organization [id] if the caller belongs to it (as an admin when [admin]); refused otherwise. */
    static JsonObject scope(Call c, String id, boolean admin) {
        JsonObject org = org(c, id);
        JsonObject me = org == null ? null : member(org, myDeveloperId(c));
        if (me == null) throw new Fail("组织不存在或无权访问: " + id);
        if (admin && !ADMIN.equals(J.str(me, "role"))) throw new Fail("只有组织管理员可以执行此操作");
        return org;
    }

    /** The body's name, trimmed; a blank one is refused. */
    static String name(Call c) {
        String name = J.str(c.bodyObject(), "name");
        if (name == null || name.isBlank()) throw new Fail("名称不能为空");
        return name.trim();
    }

    private static JsonObject create(Call c) {
        String name = name(c);
        String id = J.str(c.bodyObject(), "id");
        JsonArray orgs = c.store.data().has("organizations") ? c.store.data().getAsJsonArray("organizations") : new JsonArray();
        c.store.data().add("organizations", orgs);
        if (id == null || id.isBlank()) id = "org-" + (orgs.size() + 1) + "-" + Long.toString(System.nanoTime() % 100000, 36);
        if (org(c, id) != null) throw new Fail("组织 ID 已存在: " + id);
        JsonArray members = new JsonArray();
        members.add(J.o("developerId", myDeveloperId(c), "role", ADMIN));
        orgs.add(J.o("id", id, "name", name, "members", members));
        return J.o("id", id, "name", name);
    }

    private static JsonObject rename(Call c) {
        JsonObject org = scope(c, c.path("id"), true);
        org.addProperty("name", name(c));
        return J.o("id", J.str(org, "id"), "name", J.str(org, "name"));
    }

    private static JsonElement delete(Call c) {
        JsonObject org = scope(c, c.path("id"), true);
        c.store.data().getAsJsonArray("organizations").remove(org);
        return null;
    }

    private static JsonObject memberOut(Call c, JsonObject m) {
        String devId = J.str(m, "developerId");
        String name = J.str(m, "name");
        for (JsonObject u : J.objects(J.arr(c.store.data(), "users"))) if (devId.equals(J.str(u, "developerId"))) name = J.str(u, "name");
        return J.o("developerId", devId, "name", name, "role", J.str(m, "role"));
    }

    private static JsonArray members(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject m : J.objects(J.arr(scope(c, c.path("id"), false), "members"))) out.add(memberOut(c, m));
        return out;
    }

    private static JsonObject addMember(Call c) {
        JsonObject org = scope(c, c.path("id"), true);
        String devId = J.str(c.bodyObject(), "developerId");
        if (devId == null || devId.isBlank()) throw new Fail("开发者 ID 不能为空");
        if (member(org, devId.trim()) != null) throw new Fail("成员已存在: " + devId);
        JsonObject m = J.o("developerId", devId.trim(), "name", J.str(c.bodyObject(), "name"), "role", MEMBER);
        org.getAsJsonArray("members").add(m);
        return memberOut(c, m);
    }

    private static JsonObject other(Call c, JsonObject org) {
        String devId = c.path("developerId");
        JsonObject m = member(org, devId);
        if (m == null) throw new Fail("成员不存在: " + devId);
        if (devId.equals(myDeveloperId(c))) throw new Fail("不能更改自己的成员身份");
        return m;
    }

    private static JsonObject updateMember(Call c) {
        JsonObject m = other(c, scope(c, c.path("id"), true));
        String role = J.str(c.bodyObject(), "role");
        if (!ADMIN.equals(role) && !MEMBER.equals(role)) throw new Fail("不支持的角色: " + role);
        m.addProperty("role", role);
        return memberOut(c, m);
    }

    private static JsonElement removeMember(Call c) {
        JsonObject org = scope(c, c.path("id"), true);
        org.getAsJsonArray("members").remove(other(c, org));
        return null;
    }
}
