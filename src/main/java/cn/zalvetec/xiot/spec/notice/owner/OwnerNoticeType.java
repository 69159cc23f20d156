/*
 * Sub-type tags for owner notices. Each constant is paired with the hyphenated string that
 * toString() returns and that of(String) maps back to the constant.
 */
package cn.zalvetec.xiot.spec.notice.owner;

public enum OwnerNoticeType {
    /**
     * Fallback that of(String) returns when no constant's string matches.
     */
    UNDEFINED("undefined"),

    DEVICE_ADDED("device-added"),
    DEVICE_REMOVED("device-removed"),
    DEVICE_SUMMARY_CHANGED("device-summary-changed"),
    DEVICE_SOMEWHERE_CHANGED("device-somewhere-changed"),
    DEVICE_PROPERTIES_CHANGED("device-properties-changed"),
    DEVICE_EVENT_OCCURRED("device-event-occurred"),

    OWNERSHIP_TAKEN("ownership-taken"),
    OWNERSHIP_DISCLAIMED("ownership-disclaimed"),

    RULE_ADDED("rule-added"),
    RULE_REMOVED("rule-removed"),
    RULE_CHANGED("rule-changed"),
    RULE_TRIGGERED("rule-triggered"),
    RULE_EXECUTED("rule-executed"),

    HOME_ADDED("home-added"),
    HOME_REMOVED("home-removed"),
    HOME_CHANGED("home-changed"),

    SPACE_ADDED("space-added"),
    SPACE_REMOVED("space-removed"),
    SPACE_CHANGED("space-changed");

    private final String string;

    private OwnerNoticeType(String string) {
        this.string = string;
    }

    @Override
    public String toString() {
        return this.string;
    }

    /**
     * Scans the constants in order and compares each hyphenated string with the input,
     * case-sensitively. For example, of("rule-added") gives RULE_ADDED, while of("RULE_ADDED") or
     * of(null) gives UNDEFINED, because equals never matches the constant name or null.
     */
    public static OwnerNoticeType of(String value) {
        for (OwnerNoticeType type : OwnerNoticeType.values()) {
            if (type.toString().equals(value))
                return type;
        }
        return UNDEFINED;
    }
}
