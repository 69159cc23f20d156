/*
 * Writes SpaceLink values as flat arrays of Space JSON by delegating to SpaceCodec. It rebuilds a
 * link from such an array and an id through SpaceLink.createLink.
 */
package cn.zalvetec.xiot.spec.codec.vertx.space.link;

import cn.zalvetec.xiot.spec.codec.vertx.space.SpaceCodec;
import cn.zalvetec.xiot.spec.space.Space;
import cn.zalvetec.xiot.spec.space.link.SpaceLink;

import io.vertx.core.json.JsonArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Deprecated
public class SpaceLinkCodec {
    public static JsonArray encode(SpaceLink spaceLink) {
        return SpaceCodec.encode(spaceLink.toSpaces());
    }

    /**
     * The spaces of all links are appended to one list in iteration order, so the output array
     * does not mark where one link ends and the next begins.
     */
    public static JsonArray encode(Collection<SpaceLink> spaceLinks) {
        List<Space> spaces = new ArrayList<>();
        for (SpaceLink spaceLink : spaceLinks) {
            spaces.addAll(spaceLink.toSpaces());
        }
        return SpaceCodec.encode(spaces);
    }

    /**
     * The array is decoded first, so SpaceCodec's rules apply, including an empty list for a null
     * array.
     */
    public static SpaceLink decode(JsonArray spacesJson, String id) {
        List<Space> spaces = SpaceCodec.decode(spacesJson);
        return SpaceLink.createLink(spaces, id);
    }
}
