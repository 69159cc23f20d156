/*
 * Maps the logical operator texts "&&" and "||" to enum constants, and falls back to UNDEFINED for
 * anything it does not recognise.
 */
package cn.zalvetec.xiot.spec.rule.condition.operator;

public enum LogicalOperator {
    UNDEFINED("?"),
    AND("&&"),
    OR("||");

    private final String value;

    LogicalOperator(String v) {
        value = v;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so null, "and" or "&" all yield UNDEFINED rather than
     * null.
     */
    public static LogicalOperator fromString(String text) {
        if (text != null) {
            for (LogicalOperator operator : LogicalOperator.values()) {
                if (operator.toString().equals(text)) {
                    return operator;
                }
            }
        }
        return UNDEFINED;
    }
}
