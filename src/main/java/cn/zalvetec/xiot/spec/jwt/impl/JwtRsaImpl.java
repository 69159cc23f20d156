/*
 * Holds an RSA key pair as strings, along with an algorithm name and a lifetime. The shorter
 * constructors end in the four-argument one, which puts RS256 in place of a null algorithm and 0
 * in place of a null lifetime. The keys and the algorithm are final, and only the lifetime has a
 * setter.
 */
package cn.zalvetec.xiot.spec.jwt.impl;

import cn.zalvetec.xiot.spec.jwt.Jwt;

public class JwtRsaImpl implements Jwt {
    private final String publicKey;
    private final String privateKey;
    private final String algorithm;
    private int expiresInSeconds;

    public JwtRsaImpl(String publicKey, String privateKey) {
        this(publicKey, privateKey, null, 0);
    }

    public JwtRsaImpl(String publicKey, String privateKey, String algorithm) {
        this(publicKey, privateKey, algorithm, 0);
    }

    /**
     * Passing null for expiresInSeconds is allowed and yields 0. Any non-null value, negative
     * included, is stored unchanged.
     */
    public JwtRsaImpl(String publicKey, String privateKey, String algorithm, Integer expiresInSeconds) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.algorithm = algorithm == null ? DEFAULT_RSA_SIGNATURE_ALGORITHM : algorithm;
        this.expiresInSeconds = expiresInSeconds == null ? 0 : expiresInSeconds;
    }

    @Override
    public Type type() {
        return Type.RSA;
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
     * Returning JwtRsaImpl rather than Jwt keeps the key getters available after chaining.
     */
    @Override
    public JwtRsaImpl expiresInSeconds(int expiresInSeconds) {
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
