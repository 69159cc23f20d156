/*
 * Turns a flat list of spaces into one or more trees by matching parent ids, then searches or
 * flattens the result. createTrees copies each space into a SpaceTree. buildTrees attaches the
 * children, marks every node that found its parent, and returns the unmarked nodes as roots.
 * createTree accepts the result only when exactly one root remains, and the map form of
 * createTrees applies that rule per key. getSpaceTree and toSpaces then recurse over the children
 * in pre-order.
 */
package cn.zalvetec.xiot.spec.space.tree;

import cn.zalvetec.xiot.spec.space.Space;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpaceTree extends Space {
    private final List<SpaceTree> children = new ArrayList<>();
    /**
     * Set only by buildTrees, when this node's parent id matches another node in the same list; it
     * decides which nodes are returned as roots.
     */
    private boolean parentFound = false;

    public SpaceTree() {
        super();
    }

    public SpaceTree(String id) {
        super(id);
    }

    public SpaceTree(String id, String name) {
        super(id, name);
    }

    public SpaceTree(String id, String name, String rootId, String parentId, int index) {
        super(id, name, rootId, parentId, index);
    }

    public SpaceTree(Space space) {
        this(space.id(), space.name(), space.rootId(), space.parentId(), space.index());
    }

    public List<SpaceTree> children() {
        return children;
    }

    public boolean hasSpaceTree(String spaceId) {
        return getSpaceTree(spaceId) != null;
    }

    /**
     * Searches depth-first in child order, so if several nodes share an id, the first one reached
     * is returned.
     */
    public SpaceTree getSpaceTree(String spaceId) {
        if (spaceId == null || spaceId.isEmpty()) {
            return null;
        }
        if (spaceId.equals(id())) {
            return this;
        }
        for (SpaceTree child : children) {
            SpaceTree spaceTree = child.getSpaceTree(spaceId);
            if (spaceTree != null) {
                return spaceTree;
            }
        }
        return null;
    }

    public List<Space> toSpaces() {
        List<Space> spaces = new ArrayList<>();
        spaces.add(this);
        for (SpaceTree spaceTree : children) {
            spaces.addAll(spaceTree.toSpaces());
        }
        return spaces;
    }

    public static Map<String, SpaceTree> createTrees(Map<String, List<Space>> spaceLists) {
        Map<String, SpaceTree> trees = new HashMap<>();
        for (Map.Entry<String, List<Space>> entry : spaceLists.entrySet()) {
            SpaceTree tree = createTree(entry.getValue());
            if (tree != null) {
                // Keys whose list yields no tree, or more than one root, are left out of the
                // result.
                trees.put(entry.getKey(), tree);
            }
        }
        return trees;
    }

    public static SpaceTree createTree(List<Space> spaceList) {
        List<SpaceTree> trees = createTrees(spaceList);
        // An empty list, a list with two unrelated roots, or a list where every node has a parent
        // in the list (such as a parent cycle) all give null.
        if (trees.size() == 1) {
            return trees.get(0);
        }
        return null;
    }

    public static List<SpaceTree> createTrees(List<Space> spaceList) {
        if (spaceList == null || spaceList.isEmpty()) {
            return new ArrayList<>();
        }
        List<SpaceTree> trees = new ArrayList<>();
        for (Space space : spaceList) {
            trees.add(new SpaceTree(space));
        }
        return buildTrees(trees);
    }

    // Links every pair of nodes by parent id and returns the nodes that have no parent in the list.
    private static List<SpaceTree> buildTrees(List<SpaceTree> nodes) {
        // Compares each pair once and checks both directions. Example: a, b (parent a) and c
        // (parent a) give a.children [b, c] and roots [a].
        int count = nodes.size();
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                SpaceTree orig = nodes.get(i);
                SpaceTree node = nodes.get(j);
                if (orig.id().equals(node.id())) {
                    continue;
                }
                if (orig.id().equals(node.parentId())) {
                    node.parentFound = true;
                    orig.children().add(node);
                    continue;
                }
                if (node.id().equals(orig.parentId())) {
                    orig.parentFound = true;
                    node.children().add(orig);
                }
            }
        }
        List<SpaceTree> rootNodes = new ArrayList<>();
        for (SpaceTree node : nodes) {
            if (!node.parentFound) {
                rootNodes.add(node);
            }
        }
        return rootNodes;
    }
}
