/*
 * Holds one role in a tree of roles, linked upward by parentId, together with a list of integer
 * permission ids. The constructor sets every field, and each one can be replaced later through
 * chained setters.
 */
package cn.zalvetec.xiot.spec.rbac;

import java.util.List;

public class Role {

    private int id;
    private int parentId;
    private String text;
    private String code;
    private List<Integer> permissions;

    /**
     * The permissions list is kept by reference, not copied, so the caller's later edits to it
     * show through permissions(); a null list is stored as is.
     */
    public Role(int id, int parentId, String text, String code, List<Integer> permissions) {
        this.id = id;
        this.parentId = parentId;
        this.text = text;
        this.code = code;
        this.permissions = permissions;
    }

    public int id() {
        return id;
    }

    public Role id(int id) {
        this.id = id;
        return this;
    }

    public int parentId() {
        return parentId;
    }

    public Role parentId(int parentId) {
        this.parentId = parentId;
        return this;
    }

    public String text() {
        return text;
    }

    public Role text(String text) {
        this.text = text;
        return this;
    }

    public String code() {
        return code;
    }

    public Role code(String code) {
        this.code = code;
        return this;
    }

    public List<Integer> permissions() {
        return permissions;
    }

    public Role permissions(List<Integer> permissions) {
        this.permissions = permissions;
        return this;
    }
}
