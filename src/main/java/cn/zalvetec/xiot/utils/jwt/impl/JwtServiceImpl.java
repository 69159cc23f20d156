/*
 * Wraps a Vert.x JWTAuth provider that is built once, in the constructor, from the key material of
 * the given Jwt settings. sign issues tokens with the configured expiry and algorithm. verify
 * checks a token through the same provider and yields its principal JSON. The Jwt's type decides
 * which concrete settings class it is cast to, and whether a single secret or a public/private key
 * pair is loaded.
 */
package cn.zalvetec.xiot.utils.jwt.impl;

import cn.zalvetec.xiot.spec.error.HttpError;
import cn.zalvetec.xiot.spec.jwt.Jwt;
import cn.zalvetec.xiot.spec.jwt.impl.JwtEsImpl;
import cn.zalvetec.xiot.spec.jwt.impl.JwtRsaImpl;
import cn.zalvetec.xiot.spec.jwt.impl.JwtSecretsImpl;
import cn.zalvetec.xiot.utils.jwt.JwtService;

import io.netty.handler.codec.http.HttpResponseStatus;
import io.vertx.core.Future;
import io.vertx.core.Promise;
import io.vertx.core.Vertx;
import io.vertx.core.impl.logging.Logger;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.auth.JWTOptions;
import io.vertx.ext.auth.PubSecKeyOptions;
import io.vertx.ext.auth.jwt.JWTAuth;
import io.vertx.ext.auth.jwt.JWTAuthOptions;

public class JwtServiceImpl implements JwtService {

    private static final String TAG = JwtServiceImpl.class.getName();
    private final Logger logger;
    private final Jwt jwt;
    private final JWTAuth provider;

    public JwtServiceImpl(final Vertx vertx, final Logger logger, final Jwt jwt) {
        this.logger = logger;
        this.jwt = jwt;
        // Runs after logger is assigned because create logs unsupported types; for such a type
        // provider is left null.
        this.provider = create(vertx, jwt);
    }

    @Override
    public String sign(final JsonObject claims) {
        final JWTOptions options = new JWTOptions().setExpiresInSeconds(jwt.expiresInSeconds());
        // HS256 is the JWTOptions default, so the algorithm is set explicitly only for other
        // values.
        if (!jwt.algorithm().equals("HS256")) {
            options.setAlgorithm(jwt.algorithm());
        }
        return provider.generateToken(claims, options);
    }

    @Override
    public Future<JsonObject> verify(final String token) {
        final Promise<JsonObject> promise = Promise.promise();
        if (token != null) {
            provider.authenticate(new JsonObject().put("token", token), ret -> {
                if (ret.failed()) {
                    // The failure is logged at info level with the token and the cause, then
                    // surfaced as an HttpError carrying 401, the text "invalid token" and the
                    // cause message.
                    logger.info(String.format("invalid token: %s => %s", token, ret.cause().getMessage()));
                    promise.fail(new HttpError(HttpResponseStatus.UNAUTHORIZED.code(), "invalid token", ret.cause().getMessage()));
                } else {
                    // On success the result is the authenticated user's principal JSON.
                    promise.complete(ret.result().principal());
                }
            });
        } else {
            // A null token fails with a plain message rather than an HttpError.
            promise.fail("token is null");
        }
        return promise.future();
    }

    private JWTAuth create(final Vertx vertx, final Jwt jwt) {
        // Each cast assumes that the type value matches the concrete class; a mismatch throws
        // ClassCastException.
        return switch (jwt.type()) {
            case SECRETS -> createBySecrets(vertx, (JwtSecretsImpl) jwt);
            case RSA -> createByRSA(vertx, (JwtRsaImpl) jwt);
            case ES -> createByES(vertx, (JwtEsImpl) jwt);
            default -> {
                logger.error("unsupported type: " + jwt.type());
                yield null;
            }
        };
    }

    private JWTAuth createBySecrets(final Vertx vertx, final JwtSecretsImpl jwt) {
        return JWTAuth.create(vertx, new JWTAuthOptions().addPubSecKey(new PubSecKeyOptions()
                .setAlgorithm(jwt.algorithm()).setBuffer(jwt.key())));
    }

    private JWTAuth createByRSA(final Vertx vertx, final JwtRsaImpl jwt) {
        // Both keys are registered under the same algorithm, so one provider can verify with the
        // public key and sign with the private key.
        return JWTAuth.create(vertx, new JWTAuthOptions()
                .addPubSecKey(new PubSecKeyOptions().setAlgorithm(jwt.algorithm()).setBuffer(jwt.publicKey()))
                .addPubSecKey(new PubSecKeyOptions().setAlgorithm(jwt.algorithm()).setBuffer(jwt.privateKey()))
        );
    }

    private JWTAuth createByES(final Vertx vertx, final JwtEsImpl jwt) {
        return JWTAuth.create(vertx, new JWTAuthOptions()
                .addPubSecKey(new PubSecKeyOptions().setAlgorithm(jwt.algorithm()).setBuffer(jwt.publicKey()))
                .addPubSecKey(new PubSecKeyOptions().setAlgorithm(jwt.algorithm()).setBuffer(jwt.privateKey()))
        );
    }
}
