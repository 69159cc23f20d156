/*
 * Account routes (AccountService): sign-in by an OAuth provider's code and the sign-in platforms.
 * They need no token. The provider (WeChat) is not rebuilt: any non-blank code signs in the seed's
 * first user with a fresh random token; later calls carrying an unknown token get HTTP 401.
 */
package cc.eltevel.matrix.stub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HexFormat;

final class AuthRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthRoutes() {
    }

    static void register(Router r) {
        r.open("POST", "api/auth/oauth/{provider}", AuthRoutes::oauth);
        r.open("GET", "api/auth/platforms", c -> c.store.data().getAsJsonArray("platforms").deepCopy());
        r.open("GET", "api/auth/platforms/{id}", c -> platform(c, c.path("id")).deepCopy());
    }

    private static JsonObject platform(Call c, String id) {
        JsonObject p = J.find(J.arr(c.store.data(), "platforms"), "id", id);
        if (p == null) throw new Fail("不支持的登录平台: " + id);
        return p;
    }

    private static JsonObject oauth(Call c) {
        platform(c, c.path("provider"));
        String code = c.q("code");
        if (code == null || code.isBlank()) throw new Fail("授权码不能为空");
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        c.store.tokens.put(token, c.store.firstUserId());
        return J.o("accessToken", token);
    }
}
