/*
 * Routes of the stand-in backend: a method and a path pattern whose {name} segments bind path
 * parameters. Each domain class registers its own routes (see StubServer.routes), so a domain can
 * be added without touching the others.
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Router {

    /** Answers one call with the data of the reply; throws Fail to refuse it. */
    public interface Handler {
        JsonElement handle(Call call);
    }

    record Route(String method, String[] segments, Handler handler, boolean open) {
    }

    record Match(Route route, Map<String, String> params) {
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler h) {
        add("GET", pattern, h, false);
    }

    public void post(String pattern, Handler h) {
        add("POST", pattern, h, false);
    }

    public void put(String pattern, Handler h) {
        add("PUT", pattern, h, false);
    }

    public void delete(String pattern, Handler h) {
        add("DELETE", pattern, h, false);
    }

    /** A route that needs no sign-in (sign-in and its platforms). */
    public void open(String method, String pattern, Handler h) {
        add(method, pattern, h, true);
    }

    private void add(String method, String pattern, Handler h, boolean open) {
        routes.add(new Route(method, pattern.split("/"), h, open));
    }

    /**
     * The route for [method] and the decoded path [segments]; a literal segment wins over a
     * parameter (so .../layout/preset is not read as a parameter). Null when no pattern fits;
     * a route of another method is reported through [otherMethod].
     */
    Match match(String method, String[] segments, boolean[] otherMethod) {
        Match best = null;
        int bestLiterals = -1;
        for (Route r : routes) {
            if (r.segments.length != segments.length) continue;
            Map<String, String> params = new HashMap<>();
            int literals = 0;
            boolean ok = true;
            for (int i = 0; i < segments.length && ok; i++) {
                String p = r.segments[i];
                if (p.startsWith("{") && p.endsWith("}")) params.put(p.substring(1, p.length() - 1), segments[i]);
                else if (p.equals(segments[i])) literals++;
                else ok = false;
            }
            if (!ok) continue;
            if (!r.method.equals(method)) {
                otherMethod[0] = true;
                continue;
            }
            if (literals > bestLiterals) {
                best = new Match(r, params);
                bestLiterals = literals;
            }
        }
        return best;
    }
}
