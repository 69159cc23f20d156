/*
 * Holds a single shared key string with an algorithm and a lifetime. With no algorithm given it
 * uses HS256, and a null lifetime becomes 0. The key and the algorithm are fixed once built, while
 * the lifetime can be reset through a chained setter.
 */
package cn.zalvetec.xiot.spec.jwt.impl;

import cn.zalvetec.xiot.spec.jwt.Jwt;

public class JwtSecretsImpl implements Jwt {
    private final String key;
    private final String algorithm;
    private int expiresInSeconds;

    public JwtSecretsImpl(String key) {
        this(key, null, 0);
    }

    public JwtSecretsImpl(String key, String algorithm) {
        this(key, algorithm, 0);
    }

    /**
     * Every other constructor lands here, so the null defaults are applied in this one place only.
     */
    public JwtSecretsImpl(String key, String algorithm, Integer expiresInSeconds) {
        this.key = key;
        this.algorithm = algorithm == null ? DEFAULT_SECRETS_SIGNATURE_ALGORITHM : algorithm;
        this.expiresInSeconds = expiresInSeconds == null ? 0 : expiresInSeconds;
    }

    @Override
    public Type type() {
        return Type.SECRETS;
    }

    @Override
    public String algorithm() {
        return algorithm;
    }

    @Override
    public int expiresInSeconds() {
        return expiresInSeconds;
    }

    @Override
    public JwtSecretsImpl expiresInSeconds(int expiresInSeconds) {
        this.expiresInSeconds = expiresInSeconds;
        return this;
    }

    public String key() {
        return key;
    }
}
