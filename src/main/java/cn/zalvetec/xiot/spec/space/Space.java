/*
 * Describes one node of a space hierarchy by its id, name, parent id, root id and sibling index.
 * The constructors keep the rule that a node without a parent is its own root. isRoot,
 * isChildNodeOf and parentChanged read the hierarchy from these ids alone, without holding
 * references to other nodes.
 */
package cn.zalvetec.xiot.spec.space;

public class Space {
    private String id;
    private String name;
    private String rootId;
    private String parentId;
    private int index;

    public Space() {
    }

    public Space(String id) {
        this(id, "", null, null, 0);
    }

    public Space(String id, String name) {
        this(id, name, null, null, 0);
    }

    public Space(String id, String name, String rootId, String parentId, int index) {
        this.id = id;
        this.name = name;
        this.rootId = rootId;
        this.parentId = parentId;
        this.index = index;
        // A missing parent overrides any given rootId: new Space("a", "A", "x", null, 0) ends with
        // rootId "a" and is a root.
        if (parentId == null) {
            this.rootId = id;
        }
    }

    public Space(Space space) {
        this(space.id, space.name, space.rootId, space.parentId, space.index);
    }

    /**
     * The no-argument constructor leaves both ids null, and such a node counts as a root through
     * the parentId check.
     */
    public boolean isRoot() {
        if (rootId != null) {
            return rootId.equals(id);
        } else {
            return parentId == null;
        }
    }

    public boolean isNotRoot() {
        return !isRoot();
    }

    /**
     * True for any non-root node that shares the given root, at any depth, not only for direct
     * children.
     */
    public boolean isChildNodeOf(String rootId) {
        if (isRoot()) {
            return false;
        }
        if (rootId == null) {
            return false;
        }
        return rootId.equals(this.rootId);
    }

    public String id() {
        return id;
    }

    public Space id(String id) {
        this.id = id;
        return this;
    }

    public String name() {
        return name;
    }

    public Space name(String name) {
        this.name = name;
        return this;
    }

    public String rootId() {
        return rootId;
    }

    public Space rootId(String rootId) {
        this.rootId = rootId;
        return this;
    }

    public String parentId() {
        return parentId;
    }

    public Space parentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    /**
     * Compares without failing on null: null against null is unchanged, while null against "a" is
     * changed.
     */
    public boolean parentChanged(String parentId) {
        if (this.parentId == null) {
            return parentId != null;
        }
        return !this.parentId.equals(parentId);
    }

    public int index() {
        return index;
    }

    public Space index(int index) {
        this.index = index;
        return this;
    }
}
