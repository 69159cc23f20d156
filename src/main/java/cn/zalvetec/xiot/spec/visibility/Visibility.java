/*
 * Says who may see a spec namespace, as lowercase text, and parses text back, mapping anything
 * unrecognised to UNDEFINED.
 */
package cn.zalvetec.xiot.spec.visibility;

public enum Visibility {
    UNDEFINED("undefined"),
    PUBLIC("public"),
    PRIVATE("private");

    private final String value;

    Visibility(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * The match is exact and case-sensitive; "", null and unknown text give UNDEFINED.
     */
    public static Visibility of(String string) {
        if (string != null) {
            for (Visibility visibility : Visibility.values()) {
                if (visibility.toString().equals(string)) {
                    return visibility;
                }
            }
        }
        return Visibility.UNDEFINED;
    }
}
