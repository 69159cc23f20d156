/*
 * Holds the identity of one device: its did, an optional access key, a Summary and a Somewhere
 * location, any of which may be left null depending on which constructor is used. The longer
 * constructors build the Summary from its parts (type or Urn, online flag, protocol, parentId,
 * rootId, optional members) rather than taking a ready-made one. Fluent setters return this, so
 * fields can be set in a chain after construction. Equality and hashing cover all four fields, so
 * two devices with the same did but different keys or summaries are unequal.
 */
package cn.zalvetec.xiot.spec.device;

import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.summary.Summary;
import cn.zalvetec.xiot.spec.where.Somewhere;

import java.util.List;
import java.util.Objects;

/**
 * device class, include did, summary and somewhere information.
 */
public class Device {
    /**
     * Device identifier; every constructor sets it, but it can still be null if a null is passed
     * in.
     */
    protected String did;
    protected Summary summary;
    protected Somewhere somewhere;
    /**
     * Set only by the constructors that take a key or by key(String); otherwise it stays null, and
     * equals treats two null keys as equal.
     */
    protected String key;

    public Device(final String did) {
        this.did = did;
    }

    public Device(final String did, final Summary summary) {
        this.did = did;
        this.summary = summary;
    }

    public Device(final String did, final Somewhere somewhere) {
        this.did = did;
        this.somewhere = somewhere;
    }

    public Device(final String did, final String key, final Summary summary) {
        this.did = did;
        this.key = key;
        this.summary = summary;
    }

    public Device(final String did, final String key, final Summary summary, final Somewhere somewhere) {
        this.did = did;
        this.key = key;
        this.summary = summary;
        this.somewhere = somewhere;
    }

    public Device(final String did, final Summary summary, final Somewhere somewhere) {
        this.did = did;
        this.summary = summary;
        this.somewhere = somewhere;
    }

    /**
     * The Summary is created here from the individual values, while key and somewhere stay null.
     */
    public Device(final String did, final String type, final boolean online, final String protocol, String parentId, final String rootId) {
        this.did = did;
        this.summary = new Summary(type, online, protocol, parentId, rootId);
    }

    public Device(final String did, final String type, final boolean online, final String protocol, String parentId, final String rootId, final List<String> members) {
        this.did = did;
        this.summary = new Summary(type, online, protocol, parentId, rootId, members);
    }

    public Device(final String did, final String type, final boolean online, final String protocol, String parentId, final String rootId, final String[] members) {
        this.did = did;
        this.summary = new Summary(type, online, protocol, parentId, rootId, members);
    }

    /**
     * Works like the member-list form above, but the Summary is built from a Urn instead of a type
     * string.
     */
    public Device(final String did, Urn urn, final boolean online, final String protocol, String parentId, final String rootId, final List<String> members) {
        this.did = did;
        this.summary = new Summary(urn, online, protocol, parentId, rootId, members);
    }

    public Device(final String did, Urn urn, final boolean online, final String protocol, String parentId, final String rootId, final String[] members) {
        this.did = did;
        this.summary = new Summary(urn, online, protocol, parentId, rootId, members);
    }

    public String did() {
        return did;
    }

    /**
     * Setters return this so calls can be chained, e.g. new Device(did).key(k).summary(s).
     */
    public Device did(String did) {
        this.did = did;
        return this;
    }

    public Summary summary() {
        return summary;
    }

    public Device summary(Summary summary) {
        this.summary = summary;
        return this;
    }

    public String key() {
        return key;
    }

    public Device key(String key) {
        this.key = key;
        return this;
    }

    public Somewhere somewhere() {
        return somewhere;
    }

    public Device somewhere(Somewhere somewhere) {
        this.somewhere = somewhere;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Device)) return false;
        Device device = (Device) o;
        // Objects.equals treats two nulls as equal, so devices that never set a key or location
        // still compare by the remaining fields. Whether summary and somewhere compare by value
        // depends on those classes' own equals.
        return Objects.equals(did, device.did) && Objects.equals(key, device.key) && Objects.equals(summary, device.summary) && Objects.equals(somewhere, device.somewhere);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the two consistent for map
        // keys. Changing a field through a setter after the device is put in a hash-based
        // collection changes its hash.
        return Objects.hash(did, key, summary, somewhere);
    }
}
