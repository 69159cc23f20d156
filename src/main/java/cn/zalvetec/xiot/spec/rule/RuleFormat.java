/*
 * Rule encoding formats with lowercase names; of maps a name back to its constant.
 */
package cn.zalvetec.xiot.spec.rule;

public enum RuleFormat {
    UNDEFINE("undefined"), RDL("rdl"), JSON("json");

    final String value;

    RuleFormat(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Case-sensitive match on the lowercase name; unknown text or null yields UNDEFINE. For
     * example, of("json") is JSON but of("JSON") is UNDEFINE.
     */
    public static RuleFormat of(String arg) {
        for (RuleFormat format : RuleFormat.values()) {
            if (format.toString().equals(arg)) {
                return format;
            }
        }
        return UNDEFINE;
    }
}
