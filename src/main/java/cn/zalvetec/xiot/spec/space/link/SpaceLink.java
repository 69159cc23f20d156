/*
 * Builds and walks a single chain of spaces that runs from the topmost known ancestor down to one
 * chosen space. createLink copies each input space into a SpaceLink keyed by id and takes the
 * chosen one out of that map. build then climbs the parent ids and sets each parent's child
 * pointer to the node below it. getSpaceLink, toString, toSpaces and depth all walk the chain from
 * the head by recursing through child.
 */
package cn.zalvetec.xiot.spec.space.link;

import cn.zalvetec.xiot.spec.space.Space;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpaceLink extends Space {
    /**
     * Points to the next node toward the chosen space; it is null at the end of the chain.
     */
    private SpaceLink child;

    public SpaceLink() {
        super();
    }

    public SpaceLink(String id) {
        super(id);
    }

    public SpaceLink(String id, String name) {
        super(id, name);
    }

    public SpaceLink(String id, String name, String rootId, String parentId, int index) {
        super(id, name, rootId, parentId, index);
    }

    public SpaceLink(Space space) {
        this(space.id(), space.name(), space.rootId(), space.parentId(), space.index());
    }

    public SpaceLink child() {
        return child;
    }

    public SpaceLink child(SpaceLink child) {
        this.child = child;
        return this;
    }

    public SpaceLink getSpaceLink(String spaceId) {
        if (spaceId == null || spaceId.isEmpty()) {
            return null;
        }
        if (spaceId.equals(id())) {
            return this;
        }
        if (child == null) {
            return null;
        }
        return child.getSpaceLink(spaceId);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(id());
        if (child != null) {
            result.append(" -> ").append(child);
        }
        return result.toString();
    }

    public List<Space> toSpaces() {
        List<Space> spaces = new ArrayList<>();
        spaces.add(this);
        if (child != null) {
            spaces.addAll(child.toSpaces());
        }
        return spaces;
    }

    public static SpaceLink createLink(List<Space> spaceList, String spaceId) {
        return createLink(spaceList, spaceId, null);
    }

    public static SpaceLink createLink(List<Space> spaceList, String spaceId, SpaceLinkDebugger debugger) {
        // When an id appears twice, only the last space with that id in the list is kept.
        Map<String, SpaceLink> spaces = new HashMap<>();
        for (Space space : spaceList) {
            spaces.put(space.id(), new SpaceLink(space));
        }
        if (debugger != null) {
            debugger.print("createLink spaces: " + spaces.size());
        }
        // Each node is removed from the map before it is used, so a parent cycle in the input ends
        // the climb instead of looping forever.
        SpaceLink space = spaces.remove(spaceId);
        if (space == null) {
            if (debugger != null) {
                debugger.print("space not found: " + spaceId);
                for (Space item : spaceList) {
                    debugger.print("space: " + item.id() + ", parent: " + item.parentId());
                }
            }
            return null;
        }
        SpaceLink root = build(space, spaces);
        if (debugger != null) {
            debugger.print("createLink: " + root);
        }
        return root;
    }

    // Walks up the parent chain, linking each parent to its child, and returns the topmost node found.
    private static SpaceLink build(SpaceLink space, Map<String, SpaceLink> spaces) {
        // Example: given a (no parent), b (parent a) and c (parent b), building from c links a ->
        // b -> c and returns a; if b were absent, the climb would stop and return c.
        if (space.parentId() != null) {
            SpaceLink parent = spaces.remove(space.parentId());
            if (parent != null) {
                parent.child(space);
                space = build(parent, spaces);
            }
        }
        return space;
    }

    public int depth() {
        if (child == null) {
            return 1;
        }
        return child.depth() + 1;
    }
}
