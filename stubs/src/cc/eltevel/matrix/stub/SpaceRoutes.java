/*
 * Space and device routes (MatrixService, "Spaces & devices"): the projects (root spaces) of the
 * signed-in user, the flat space list of a project, and the devices standing anywhere under a space.
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SpaceRoutes {
    private SpaceRoutes() {
    }

    static void register(Router r) {
        r.get("api/spaces", SpaceRoutes::roots);
        r.get("api/spaces/{rootId}/spaces", SpaceRoutes::spaces);
        r.get("api/spaces/{spaceId}/devices", SpaceRoutes::devices);
    }

    /** With the query orgId, only the projects of that organization. */
    private static JsonArray roots(Call c) {
        JsonArray out = new JsonArray();
        String orgId = c.q("orgId");
        for (JsonObject s : J.objects(J.arr(c.store.data(), "spaces"))) {
            if (orgId != null && !orgId.equals(J.str(s, "orgId"))) continue;
            if (J.str(s, "parentId") == null && c.store.role(c.userId, J.str(s, "id")) != null) out.add(space(c, s));
        }
        return out;
    }

    private static JsonArray spaces(Call c) {
        c.store.scope(c, c.path("rootId"));
        JsonArray out = new JsonArray();
        for (JsonObject s : c.store.subtree(c.path("rootId"))) out.add(space(c, s));
        return out;
    }

    /** A space as SpaceEntity, with whether the caller may edit it. */
    static JsonObject space(Call c, JsonObject s) {
        String id = J.str(s, "id");
        return J.o("id", id, "name", J.str(s, "name"), "parentId", J.str(s, "parentId"),
                "canEdit", Store.canEdit(c.store.role(c.userId, id)));
    }

    private static JsonArray devices(Call c) {
        c.store.scope(c, c.path("spaceId"));
        JsonArray out = new JsonArray();
        for (JsonObject d : c.store.devicesIn(c.path("spaceId"))) out.add(device(c.store, d));
        return out;
    }

    /** A device as DeviceEntity: its space as a reference and its field devices in short form. */
    static JsonObject device(Store store, JsonObject d) {
        JsonArray fds = new JsonArray();
        for (JsonObject fd : J.objects(J.arr(store.data(), "fieldDevices"))) {
            if (J.str(d, "did").equals(J.str(J.obj(fd, "device"), "did"))) fds.add(J.o("id", J.str(fd, "id"), "name", J.str(fd, "name")));
        }
        return J.o("did", J.str(d, "did"), "name", J.str(d, "name"), "type", J.str(d, "type"),
                "space", J.o("spaceId", J.str(d, "spaceId")), "online", J.bool(d, "online"),
                "lastOnlineAt", J.lng(d, "lastOnlineAt"), "lastOfflineAt", J.lng(d, "lastOfflineAt"), "fieldDevices", fds);
    }
}
