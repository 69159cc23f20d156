/*
 * Records one account's membership in an organization: the organization id, the account id, an
 * integer role and a Status. Status can be given either as the enum or as its lower-case text,
 * which Status.fromString maps back, falling back to UNDEFINED. manager(), generic() and
 * candidate() are quick checks against the stored status.
 */
package cn.zalvetec.xiot.spec.rbac.organization;

public class Member {

    public Member(String organizationId, int accountId, Status status, int role) {
        this.organizationId = organizationId;
        this.accountId = accountId;
        this.status = status;
        this.role = role;
    }

    /**
     * Lets callers pass the stored text: for example "manager" becomes MANAGER, while "Manager" or
     * null becomes UNDEFINED.
     */
    public Member(String organizationId, int accountId, String status, int role) {
        this(organizationId, accountId, Status.fromString(status), role);
    }

    private String organizationId;
    private int accountId;
    private Status status;
    private int role;

    public String organizationId() {
        return organizationId;
    }

    public Member organizationId(String organizationId) {
        this.organizationId = organizationId;
        return this;
    }

    public int accountId() {
        return accountId;
    }

    public Member accountId(int accountId) {
        this.accountId = accountId;
        return this;
    }

    public Status status() {
        return status;
    }

    public Member status(String value) {
        this.status = Status.fromString(value);
        return this;
    }

    public Member status(Status status) {
        this.status = status;
        return this;
    }

    /**
     * Comparing with == is enough because enum constants are singletons; UNDEFINED passes none of
     * the three checks.
     */
    public boolean manager() {
        return status == Status.MANAGER;
    }

    public boolean generic() {
        return status == Status.GENERIC;
    }

    public boolean candidate() {
        return status == Status.CANDIDATE;
    }

    public int role() {
        return role;
    }

    public Member role(int role) {
        this.role = role;
        return this;
    }

    public enum Status {
        UNDEFINED("undefined"),
        MANAGER("manager"),
        GENERIC("generic"),
        CANDIDATE("candidate");

        private final String string;

        Status(String string) {
            this.string = string;
        }

        public String toString() {
            return string;
        }

        /**
         * Scans values() with a case-sensitive equals on the text; any unknown or null text maps
         * to UNDEFINED instead of throwing.
         */
        public static Status fromString(String value) {
            if (value != null) {
                for (Status state : values()) {
                    if (state.toString().equals(value)) {
                        return state;
                    }
                }
            }
            return UNDEFINED;
        }
    }
}
