/*
 * Returns length bytes from a new SecureRandom; a negative length throws
 * NegativeArraySizeException.
 */
package cn.zalvetec.xiot.utils.random;

import java.security.SecureRandom;

public final class RandomUtils {

    private RandomUtils() {
    }

    public static byte[] generate(final int length) {
        final byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }
}
