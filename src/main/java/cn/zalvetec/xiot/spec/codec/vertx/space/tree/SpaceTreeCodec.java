/*
 * Writes SpaceTree values as flat arrays of Space JSON through SpaceCodec and rebuilds a tree from
 * such an array with SpaceTree.createTree. The JSON itself has no nesting.
 */
package cn.zalvetec.xiot.spec.codec.vertx.space.tree;

import cn.zalvetec.xiot.spec.codec.vertx.space.SpaceCodec;
import cn.zalvetec.xiot.spec.space.Space;
import cn.zalvetec.xiot.spec.space.tree.SpaceTree;

import io.vertx.core.json.JsonArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Deprecated
public class SpaceTreeCodec {
    public static JsonArray encode(SpaceTree spaceTree) {
        return SpaceCodec.encode(spaceTree.toSpaces());
    }

    /**
     * Trees are joined into one array, so passing the result to decode(JsonArray) hands createTree
     * the spaces of every tree together.
     */
    public static JsonArray encode(Collection<SpaceTree> trees) {
        List<Space> spaces = new ArrayList<>();
        for (SpaceTree tree : trees) {
            spaces.addAll(tree.toSpaces());
        }
        return SpaceCodec.encode(spaces);
    }

    public static SpaceTree decode(JsonArray spacesJson) {
        List<Space> spaces = SpaceCodec.decode(spacesJson);
        return SpaceTree.createTree(spaces);
    }


}
