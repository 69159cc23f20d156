/*
 * Holds an organization's id, description and a list of integer role ids. After construction the
 * roles list is never null, because a null argument leaves the default empty ArrayList in place.
 */
package cn.zalvetec.xiot.spec.rbac.organization;

import java.util.ArrayList;
import java.util.List;

public class Organization {

    private String id;
    private String description;
    private List<Integer> roles = new ArrayList<>();

    public Organization(String id, String description, List<Integer> roles) {
        this.id = id;
        this.description = description;
        if (roles != null) {
            this.roles = roles;
        }
    }

    public String id() {
        return id;
    }

    public Organization id(String id) {
        this.id = id;
        return this;
    }

    public String description() {
        return description;
    }

    public Organization description(String description) {
        this.description = description;
        return this;
    }

    public List<Integer> roles() {
        return roles;
    }

    /**
     * Unlike the constructor, this setter stores null as given, so roles() can return null after
     * it is called.
     */
    public Organization roles(List<Integer> roles) {
        this.roles = roles;
        return this;
    }
}
