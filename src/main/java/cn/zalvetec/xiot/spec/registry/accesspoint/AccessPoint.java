/*
 * Where a device registry is reached: over the Vert.x event bus or over HTTP. Each kind is an
 * implementation in the impl package that reports its Type.
 */
package cn.zalvetec.xiot.spec.registry.accesspoint;

public interface AccessPoint {

    Type type();

    enum Type {
        UNDEFINED("undefined"),
        EVENTBUS("eventbus"),
        HTTP("http");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * The match is exact; unknown text, "" and null give UNDEFINED.
         */
        public static Type fromString(String text) {
            if (text != null) {
                for (Type type : Type.values()) {
                    if (type.toString().equals(text)) {
                        return type;
                    }
                }
            }
            return UNDEFINED;
        }
    }
}
