/*
 * Lists the device notice kinds with their hyphenated text forms and maps text back to a kind.
 */
package cn.zalvetec.xiot.spec.notice.device;

public enum DeviceNoticeType {
    UNDEFINED("undefined"),
    PROPERTIES_CHANGED("properties-changed"),
    PROPERTY_CHANGED("property-changed"),
    EVENT_OCCURRED("event-occurred"),
    ACCESSKEY_CHANGED("accesskey-changed"),
    CHILDREN_REMOVED("children-removed"),
    CHILDREN_ADDED("children-added"),
    ROOT_ACTIVE("root-active"),
    ROOT_INACTIVE("root-inactive"),
    SUMMARY_CHANGED("summary-changed"),
    ;

    private final String string;

    DeviceNoticeType(String string) {
        this.string = string;
    }

    @Override
    public String toString() {
        return this.string;
    }

    /**
     * The comparison is case-sensitive, and a null argument never equals any text, so null or
     * unknown input returns UNDEFINED. For example, "property-changed" gives PROPERTY_CHANGED,
     * while "properties-changed" gives the separate PROPERTIES_CHANGED.
     */
    public static DeviceNoticeType of(String string) {
        for (DeviceNoticeType type : values()) {
            if (type.toString().equals(string)) {
                return type;
            }
        }
        return DeviceNoticeType.UNDEFINED;
    }
}
