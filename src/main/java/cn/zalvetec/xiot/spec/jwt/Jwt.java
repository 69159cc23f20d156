/*
 * Describes a JWT signing setup: which key family it uses, the algorithm name and a token lifetime
 * in seconds. The constants are the algorithms the implementations fall back to when given none.
 */
package cn.zalvetec.xiot.spec.jwt;

public interface Jwt {
    String DEFAULT_SECRETS_SIGNATURE_ALGORITHM = "HS256";
    String DEFAULT_RSA_SIGNATURE_ALGORITHM = "RS256";
    String DEFAULT_ES_SIGNATURE_ALGORITHM = "ES256";

    Type type();

    String algorithm();

    int expiresInSeconds();

    Jwt expiresInSeconds(int expiresInSeconds);

    enum Type {
        UNDEFINED("undefined"),
        SECRETS("secrets"),
        RSA("rsa"),
        ES("es");

        private final String string;

        Type(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return this.string;
        }

        /**
         * Matches against the lowercase string form and is case-sensitive, so "rsa" gives RSA,
         * while "RSA", null or unknown text all give UNDEFINED instead of throwing.
         */
        public static Type parse(String string) {
            if (string != null) {
                for (Type type : Type.values()) {
                    if (type.toString().equals(string)) {
                        return type;
                    }
                }
            }
            return UNDEFINED;
        }
    }
}
