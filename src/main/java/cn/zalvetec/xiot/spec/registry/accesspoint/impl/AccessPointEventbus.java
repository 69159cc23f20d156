/*
 * An EVENTBUS access point identified only by an address string. toString returns the bare
 * address. Equality and hashing use the address alone, so a rebuilt instance with the same address
 * compares equal and Objects.equals-based change checks treat it as unchanged.
 */
package cn.zalvetec.xiot.spec.registry.accesspoint.impl;

import cn.zalvetec.xiot.spec.registry.accesspoint.AccessPoint;

import java.util.Objects;

public class AccessPointEventbus implements AccessPoint {

    private final String address;

    public AccessPointEventbus(String address) {
        this.address = address;
    }

    @Override
    public Type type() {
        return Type.EVENTBUS;
    }

    @Override
    public String toString() {
        return address;
    }

    public String address() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccessPointEventbus)) return false;
        AccessPointEventbus eventbus = (AccessPointEventbus) o;
        return Objects.equals(address, eventbus.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address);
    }
}
