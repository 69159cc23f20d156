/*
 * Groups the property shadows of one device under its device id; each setter returns the same
 * instance, so calls can be chained.
 */
package cn.zalvetec.xiot.spec.shadow;

import java.util.Collection;
import java.util.List;

public class DeviceShadow {
    private String did;
    /**
     * Holds the collection passed in, not a copy, so later changes to that collection show through
     * shadows().
     */
    private Collection<Shadow> shadows;

    public DeviceShadow(String did, Collection<Shadow> shadows) {
        this.did = did;
        this.shadows = shadows;
    }

    public String did() {
        return did;
    }

    public DeviceShadow did(String did) {
        this.did = did;
        return this;
    }

    public Collection<Shadow> shadows() {
        return shadows;
    }

    public DeviceShadow shadows(List<Shadow> shadows) {
        this.shadows = shadows;
        return this;
    }
}
