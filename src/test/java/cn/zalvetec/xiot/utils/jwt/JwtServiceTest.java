/*
 * Signs a claim set with an HS256 secret and verifies it through the asynchronous verify call,
 * then keeps the header and signature but swaps in another payload and expects verification to
 * fail. The Vert.x instance is closed in finally.
 */
package cn.zalvetec.xiot.utils.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zalvetec.xiot.spec.jwt.impl.JwtSecretsImpl;
import io.vertx.core.Vertx;
import io.vertx.core.impl.logging.LoggerFactory;
import io.vertx.core.json.JsonObject;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class JwtServiceTest {

    @Test
    public void signedTokenVerifiesAndTamperedOneIsRejected() throws Exception {
        Vertx vertx = Vertx.vertx();
        try {
            JwtService jwt = JwtService.create(vertx, LoggerFactory.getLogger("jwt-test"),
                    new JwtSecretsImpl("a-test-secret-of-some-length", "HS256", 60));
            String token = jwt.sign(new JsonObject().put("sub", "user-1"));

            JsonObject claims = jwt.verify(token).toCompletionStage().toCompletableFuture().get(10, TimeUnit.SECONDS);
            assertEquals("user-1", claims.getString("sub"));

            String[] parts = token.split("\\.");
            String forged = parts[0] + "." + java.util.Base64.getUrlEncoder().withoutPadding()
                    .encodeToString("{\"sub\":\"admin\"}".getBytes()) + "." + parts[2];
            // The handler turns the outcome into whether verify failed, so a rejection completes
            // the future with true instead of making get throw.
            assertTrue(jwt.verify(forged).toCompletionStage().toCompletableFuture()
                    .handle((ok, error) -> error != null).get(10, TimeUnit.SECONDS));
        } finally {
            vertx.close();
        }
    }
}
