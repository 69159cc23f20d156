/*
 * Reads the DNS server addresses that Netty takes from the system resolver configuration and
 * returns them as IP address strings. It also logs the list as a JSON array. The list is built
 * fresh on each call and keeps Netty's order.
 */
package cn.zalvetec.xiot.utils.nameserver;

import io.netty.resolver.dns.DefaultDnsServerAddressStreamProvider;
import io.vertx.core.impl.logging.Logger;
import io.vertx.core.impl.logging.LoggerFactory;
import io.vertx.core.json.JsonArray;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public final class NameServer {

    private static final String TAG = "NameServer";
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    private NameServer() {
    }

    public static List<String> getNameServers() {
        final List<InetSocketAddress> nameServers = DefaultDnsServerAddressStreamProvider.defaultAddressList();
        final List<String> reachableNameServers = new ArrayList<>();
        for (final InetSocketAddress nameServer : nameServers) {
            // getHostAddress yields only the numeric address; the port is dropped.
            reachableNameServers.add(nameServer.getAddress().getHostAddress());
        }
        logger.info("reachableNameServers: " + new JsonArray(reachableNameServers));
        return reachableNameServers;
    }
}
