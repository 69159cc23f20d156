/*
 * Parses certificate bytes as X.509 and returns the subject's distinguished name split into
 * attribute-to-value pairs.
 */
package cn.zalvetec.xiot.utils.cert;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificateReader {
    private CertificateReader() {
    }

    public static Map<String, String> getSubjectBlocking(byte[] certBytes) throws IOException, CertificateException {
        try (InputStream certInputStream = new ByteArrayInputStream(certBytes)) {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(certInputStream);
            // getName() yields the RFC 2253 form, for example "CN=dev1,O=org", which toMap turns
            // into {CN=dev1, O=org}.
            return toMap(cert.getSubjectX500Principal().getName());
        }
    }

    private static Map<String, String> toMap(String subject) {
        Map<String, String> result = new HashMap<>();
        List<String> parts = splitUnescaped(subject, ',');
        for (String part : parts) {
            String[] keyValue = part.split("=", 2);
            // Pieces without an '=' are dropped, and a repeated attribute keeps only its
            // last value.
            if (keyValue.length == 2) {
                result.put(keyValue[0], keyValue[1]);
            }
        }
        return result;
    }

    private static List<String> splitUnescaped(String s, char separator) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean escaped = false;
        for (char c : s.toCharArray()) {
            if (!escaped && c == separator) {
                parts.add(current.toString());
                current.setLength(0);
                continue;
            }
            escaped = !escaped && c == '\\';
            current.append(c);
        }
        parts.add(current.toString());
        return parts;
    }
}
