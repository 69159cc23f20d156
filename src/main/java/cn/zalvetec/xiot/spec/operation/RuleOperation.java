/*
 * Operation that refers to a rule by its id. It renders as @ followed by the id and ";", indented
 * four spaces when indent, and ignores newline. The copy constructor and setter deal only with
 * that id.
 */
package cn.zalvetec.xiot.spec.operation;

public class RuleOperation extends AbstractOperation {
    private String ruleId;

    public RuleOperation() {
    }

    public RuleOperation(String ruleId) {
        this.ruleId = ruleId;
    }

    public RuleOperation(RuleOperation ruleOperation) {
        this.ruleId = ruleOperation.ruleId;
    }

    public String ruleId() {
        return ruleId;
    }

    public RuleOperation ruleId(String ruleId) {
        this.ruleId = ruleId;
        return this;
    }

    @Override
    public String toString() {
        return toString(true, false);
    }

    @Override
    public String toString(boolean newline, boolean indent) {
        StringBuilder buf = new StringBuilder();
        if (indent) {
            buf.append("    ");
        }
        // With ruleId null the output is @null;.
        buf.append("@").append(ruleId).append(";");
        return buf.toString();
    }
}
