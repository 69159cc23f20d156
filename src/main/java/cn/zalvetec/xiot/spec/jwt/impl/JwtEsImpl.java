/*
 * Holds an ES key pair as strings, along with an algorithm name and a mutable lifetime. Both
 * shorter constructors delegate to the four-argument one. That constructor puts ES256 in place of
 * a null algorithm and 0 in place of a null lifetime, and only the lifetime can change after
 * construction.
 */
package cn.zalvetec.xiot.spec.jwt.impl;

import cn.zalvetec.xiot.spec.jwt.Jwt;

public class JwtEsImpl implements Jwt {
    private final String publicKey;
    private final String privateKey;
    private final String algorithm;
    private int expiresInSeconds;

    public JwtEsImpl(String publicKey, String privateKey) {
        this(publicKey, privateKey, null, 0);
    }

    public JwtEsImpl(String publicKey, String privateKey, String algorithm) {
        this(publicKey, privateKey, algorithm, 0);
    }

    /**
     * The boxed Integer lets callers pass null to mean no lifetime, which is stored as 0. The
     * shorter constructors pass 0, which is autoboxed.
     */
    public JwtEsImpl(String publicKey, String privateKey, String algorithm, Integer expiresInSeconds) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.algorithm = algorithm == null ? DEFAULT_ES_SIGNATURE_ALGORITHM : algorithm;
        this.expiresInSeconds = expiresInSeconds == null ? 0 : expiresInSeconds;
    }

    @Override
    public Type type() {
        return Type.ES;
    }

    @Override
    public String algorithm() {
        return algorithm;
    }

    @Override
    public int expiresInSeconds() {
        return expiresInSeconds;
    }

    /**
     * Narrows the return type to JwtEsImpl, so a chained call can still reach publicKey() and
     * privateKey().
     */
    @Override
    public JwtEsImpl expiresInSeconds(int expiresInSeconds) {
        this.expiresInSeconds = expiresInSeconds;
        return this;
    }

    public String publicKey() {
        return publicKey;
    }

    public String privateKey() {
        return privateKey;
    }
}
