/*
 * Computes the MD5 digest of a string, encoded as UTF-8, or of raw bytes, and returns it as
 * lowercase hexadecimal.
 */
package cn.zalvetec.xiot.utils.md5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    private Md5Utils() {
    }

    public static String md5(final String input) {
        return md5(input.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(final byte[] bytes) {
        final byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required JDK algorithm, so the checked exception is rethrown unchecked.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        final StringBuilder sb = new StringBuilder(digest.length << 1);
        for (final byte aDigest : digest) {
            final int b = aDigest & 0xFF;
            // Pads single-digit values: byte 0x0A gives b=10, written as "0a", so a 16-byte digest
            // always yields 32 characters.
            if (b < 0x10) sb.append('0');
            sb.append(Integer.toHexString(b));
        }
        return sb.toString();
    }
}
