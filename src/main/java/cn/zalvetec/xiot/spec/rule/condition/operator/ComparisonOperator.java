/*
 * Maps the comparison operator texts of rules ("==", "!=", ">", ">=", "<", "<=") to enum
 * constants, and falls back to UNDEFINED for anything it does not recognise.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator;

public enum ComparisonOperator {
    UNDEFINED("?"),
    EQUAL("=="),
    NOT_EQUAL("!="),
    GREATER(">"),
    GREATER_OR_EQUAL(">="),
    LESS("<"),
    LESS_OR_EQUAL("<=");

    private final String value;

    ComparisonOperator(String v) {
        value = v;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Matching is exact, so null, "=" or "=<" all yield UNDEFINED rather than null.
     */
    public static ComparisonOperator fromString(String text) {
        if (text != null) {
            for (ComparisonOperator operator : ComparisonOperator.values()) {
                if (operator.toString().equals(text)) {
                    return operator;
                }
            }
        }
        return UNDEFINED;
    }
}
