/*
 * An HTTP access point defined by a host and a port, both fixed at construction.
 */
package cn.zalvetec.xiot.spec.registry.accesspoint.impl;

import cn.zalvetec.xiot.spec.registry.accesspoint.AccessPoint;

import java.util.Objects;

public class AccessPointHttp implements AccessPoint {

    private final String host;
    private final int port;

    public AccessPointHttp(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public Type type() {
        return Type.HTTP;
    }

    /**
     * Renders as host:port; for example, host "localhost" and port 8080 give "localhost:8080", and
     * a null host prints as "null".
     */
    @Override
    public String toString() {
        return host + ":" + port;
    }

    public String host() {
        return host;
    }

    public int port() {
        return port;
    }

    /**
     * Equal only to another AccessPointHttp with the same port and host, where two null hosts
     * match. This agrees with hashCode, which uses the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccessPointHttp)) return false;
        AccessPointHttp http = (AccessPointHttp) o;
        return port == http.port &&
                Objects.equals(host, http.host);
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, port);
    }
}
