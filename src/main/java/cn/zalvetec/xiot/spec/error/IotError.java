/*
 * Defines an exception type that pairs an integer status with a text description, plus a catalogue
 * of shared constants for the outcomes of device operations. 0 means completed and 1 means to be
 * executed. Negative codes are grouped by area: -1xx for device identity and authentication data,
 * -4xx for offline devices, failed authentication, properties, actions and events, -5xx for
 * internal and access problems, -6xx for cloud authorization and -700 for ownership. Operation
 * objects elsewhere record only the number; for example, DeviceImage writes
 * SERVICE_NOT_FOUND.status(), which is -410, onto a failed operation. Each constant is one shared
 * instance, so any change made to it is seen by every user.
 */
package cn.zalvetec.xiot.spec.error;

/**
 * status error type.
 */
public class IotError extends Exception {
    /**
     * Success.
     */
    public static final IotError COMPLETED = new IotError(0, "completed");

    /**
     * Undefined error.
     */
    public static final IotError UNDEFINED = new IotError(-1, "undefined");

    /**
     * to be execute.
     */
    public static final IotError TO_BE_EXECUTE = new IotError(1, "to be execute");

    /**
     * Internal error.
     */
    public static final IotError INTERNAL_ERROR = new IotError(-500, "internal error");

    /**
     * Access key invalid.
     */
    public static final IotError ACCESS_KEY_INVALID = new IotError(-501, "accesskey invalid");

    /**
     * Device id not exist.
     */
    public static final IotError DEVICE_ID_NOT_EXIST = new IotError(-502, "deviceId not exist");


    /**
     * Query not supported.
     */
    public static final IotError QUERY_NOT_SUPPORTED = new IotError(-503, "query not supported");

    /**
     * Timeout.
     */
    public static final IotError TIMEOUT = new IotError(-504, "timeout");

    /**
     * Device id invalid.
     */
    public static final IotError DEVICE_ID_INVALID = new IotError(-100, "deviceId invalid");

    /**
     * Device type invalid.
     */
    public static final IotError DEVICE_TYPE_INVALID = new IotError(-101, "device type invalid");

    /**
     * Public key not found.
     */
    public static final IotError PUBLIC_KEY_NOT_FOUND = new IotError(-102, "publickey not found");

    /**
     * Signature not found.
     */
    public static final IotError SIGNATURE_NOT_FOUND = new IotError(-103, "signature not found");

    /**
     * Version not found.
     */
    public static final IotError VERSION_NOT_FOUND = new IotError(-104, "version not found");

    /**
     * Authentication not found.
     */
    public static final IotError AUTHENTICATION_NOT_FOUND = new IotError(-105, "authentication not found");

    /**
     * Authentication not supported.
     */
    public static final IotError AUTHENTICATION_NOT_SUPPORTED = new IotError(-106, "authentication not supported");

    /**
     * Device status is invalid.
     */
    public static final IotError STATUS_INVALID = new IotError(-107, "status invalid");

    /**
     * Signature invalid.
     */
    public static final IotError SIGNATURE_INVALID = new IotError(-108, "signature invalid");

    /**
     * Codec not found.
     */
    public static final IotError CODEC_NOT_FOUND = new IotError(-109, "codec not found");

    /**
     * Codec not implemented.
     */
    public static final IotError CODEC_NOT_IMPLEMENTED = new IotError(-110, "codec not implemented");

    /**
     * Device already online.
     */
    public static final IotError DEVICE_ALREADY_ONLINE = new IotError(-111, "device already online");

    /**
     * Device offline.
     */
    public static final IotError DEVICE_OFFLINE = new IotError(-400, "device offline");

    /**
     * Authentication failed.
     */
    public static final IotError AUTHENTICATION_FAILED = new IotError(-401, "authentication failed");

    /**
     * Service not found.
     */
    public static final IotError SERVICE_NOT_FOUND = new IotError(-410, "service not found");

    /**
     * PID invalid.
     */
    public static final IotError PID_INVALID = new IotError(-420, "pid invalid");

    /**
     * Property not found.
     */
    public static final IotError PROPERTY_NOT_FOUND = new IotError(-421, "property not found");

    /**
     * Property cannot read.
     */
    public static final IotError PROPERTY_CANNOT_READ = new IotError(-422, "property cannot read");

    /**
     * Property cannot write.
     */
    public static final IotError PROPERTY_CANNOT_WRITE = new IotError(-423, "property cannot write");

    /**
     * Property can not notify.
     */
    public static final IotError PROPERTY_CANNOT_NOTIFY = new IotError(-424, "property cannot notify");

    /**
     * Property value invalid.
     */
    public static final IotError PROPERTY_VALUE_INVALID = new IotError(-425, "property value invalid");

    /**
     * Property value error.
     */
    public static final IotError PROPERTY_VALUE_ERROR = new IotError(-426, "property value error");

    /**
     * Duplicate pid.
     */
    public static final IotError DUPLICATE_PID = new IotError(427, "duplicate pid");

    /**
     * Aid invalid.
     */
    public static final IotError AID_INVALID = new IotError(-430, "aid invalid");

    /**
     * Action not found.
     */
    public static final IotError ACTION_NOT_FOUND = new IotError(-431, "action not found");

    /**
     * Action in error.
     */
    public static final IotError ACTION_IN_ERROR = new IotError(-432, "action in error");

    /**
     * Action in value invalid.
     */
    public static final IotError ACTION_IN_VALUE_INVALID = new IotError(-433, "action in value invalid");

    /**
     * Action out error.
     */
    public static final IotError ACTION_OUT_ERROR = new IotError(-434, "action out error");

    /**
     * Action out value invalid.
     */
    public static final IotError ACTION_OUT_VALUE_INVALID = new IotError(-435, "action out value invalid");

    /**
     * Duplicate aid.
     */
    public static final IotError DUPLICATE_AID = new IotError(436, "duplicate aid");

    /**
     * Eid invalid.
     */
    public static final IotError EID_INVALID = new IotError(-440, "eid invalid");

    /**
     * Event not found.
     */
    public static final IotError EVENT_NOT_FOUND = new IotError(-441, "event not found");

    /**
     * Event arguments error.
     */
    public static final IotError EVENT_ARGUMENTS_ERROR = new IotError(-442, "event arguments error");

    /**
     * Event arguments value error.
     */
    public static final IotError EVENT_ARGUMENTS_VALUE_ERROR = new IotError(-443, "event arguments value error");

    /**
     * Cloud exception.
     */
    public static final IotError CLOUD_ERROR = new IotError(-600, "cloud error");

    /**
     * Cloud has not been authorized.
     */
    public static final IotError CLOUD_NOT_AUTHORIZED = new IotError(-601, "cloud not authorized");

    /**
     * Cloud authorization expired.
     */
    public static final IotError CLOUD_AUTHORIZATION_EXPIRED = new IotError(-602, "CLOUD_AUTHORIZATION_EXPIRED");

    /**
     * Ownership not found.
     */
    public static final IotError OWNERSHIP_NOT_FOUND = new IotError(-700, "ownership not found");

    /**
     * Fixed at construction. Codes are not checked for uniqueness, and equals is not overridden,
     * so two IotError objects with the same status are still distinct objects.
     */
    private final int status;
    /**
     * Not final because description(String) can replace it after construction.
     */
    private String description;

    /**
     * Only the status and description are stored, and Exception's own message stays unset, so
     * getMessage() returns null and toString() below gives the readable form. The implicit
     * Exception constructor records the stack trace here, so a static constant carries the trace
     * from class initialization, not from where it is thrown.
     */
    public IotError(final int status, final String description) {
        this.status = status;
        this.description = description;
    }

    public int status() {
        return status;
    }

    public String description() {
        return description;
    }

    /**
     * Overwrites the description in place and returns the same object, leaving the status
     * unchanged. Applied to one of the static constants such as COMPLETED, it changes the text for
     * every other holder of that constant.
     */
    public IotError description(String description) {
        this.description = description;
        return this;
    }

    /**
     * Shows both status and description, e.g. IotError{status=-410, description='service not
     * found'}.
     */
    @Override
    public String toString() {
        return "IotError{" +
                "status=" + status +
                ", description='" + description + '\'' +
                '}';
    }
}
