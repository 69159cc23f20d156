/*
 * Signs claim sets into JWT strings and asynchronously verifies tokens back into claims; create
 * returns the implementation, whose key provider is fixed by the given Jwt settings.
 */
package cn.zalvetec.xiot.utils.jwt;

import cn.zalvetec.xiot.spec.jwt.Jwt;
import cn.zalvetec.xiot.utils.jwt.impl.JwtServiceImpl;

import io.vertx.core.Future;
import io.vertx.core.Vertx;
import io.vertx.core.impl.logging.Logger;
import io.vertx.core.json.JsonObject;

public interface JwtService {

    static JwtService create(final Vertx vertx, final Logger logger, final Jwt jwt) {
        return new JwtServiceImpl(vertx, logger, jwt);
    }

    String sign(JsonObject claims);

    Future<JsonObject> verify(String token);
}
