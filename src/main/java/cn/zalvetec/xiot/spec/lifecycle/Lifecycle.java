/*
 * Lists the lifecycle stages as lowercase strings and parses text back into a stage, mapping
 * anything unrecognised to UNDEFINED.
 */
package cn.zalvetec.xiot.spec.lifecycle;

public enum Lifecycle {
    UNDEFINED("undefined"),
    DEVELOPMENT("development"),
    PREVIEW("preview"),
    RELEASED("released");

    private final String value;

    Lifecycle(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * The match is exact and case-sensitive. For example, "preview" gives PREVIEW, while
     * "Preview", "" and null all give UNDEFINED.
     */
    public static Lifecycle of(String string){
        if (string != null) {
            for (Lifecycle lifecycle : Lifecycle.values()) {
                if (lifecycle.toString().equals(string)) {
                    return lifecycle;
                }
            }
        }
        return Lifecycle.UNDEFINED;
    }
}
