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
import java.util.HashMap;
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
        String[] parts = subject.split(",");
        for (String part : parts) {
            String[] keyValue = part.split("=");
            // Pieces without exactly one '=' are dropped, and a repeated attribute keeps only its
            // last value.
            if (keyValue.length == 2) {
                result.put(keyValue[0], keyValue[1]);
            }
        }
        return result;
    }
}
