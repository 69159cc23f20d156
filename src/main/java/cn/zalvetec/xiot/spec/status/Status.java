/*
 * Lists the shared status codes: COMPLETED is 0, TO_BE_EXECUTE is 1, and most of the rest are
 * negative, so AbstractStatus.isError reports them as errors. The negative codes fall into bands
 * by their hundreds. Device, authentication and codec errors are in the -100s. Device offline,
 * authentication failure, and service, property, action and event errors are in the -400s.
 * Internal, access key, query and timeout errors are in the -500s, cloud errors in the -600s,
 * ownership, permission and rule errors in the -700s, and user errors in the -800s.
 */
package cn.zalvetec.xiot.spec.status;

public interface Status {

    int ACCESS_KEY_INVALID = -501;
    int ACTION_IN_ERROR = -432;
    int ACTION_IN_VALUE_INVALID = -433;
    int ACTION_NOT_FOUND = -431;
    int ACTION_OUT_ERROR = -434;
    int ACTION_OUT_VALUE_INVALID = -435;
    int AID_INVALID = -430;
    int AUTHENTICATION_FAILED = -401;
    int AUTHENTICATION_NOT_FOUND = -105;
    int AUTHENTICATION_NOT_SUPPORTED = -106;
    int CLOUD_AUTHORIZATION_EXPIRED = -602;
    int CLOUD_ERROR = -600;
    int CLOUD_NOT_AUTHORIZED = -601;
    int CODEC_NOT_FOUND = -109;
    int CODEC_NOT_IMPLEMENTED = -110;
    int COMPLETED = 0;
    int DEVICE_ALREADY_ONLINE = -111;
    int DEVICE_ID_INVALID = -100;
    int DEVICE_ID_NOT_EXIST = -502;
    int DEVICE_OFFLINE = -400;
    int DEVICE_TYPE_INVALID = -101;
    int DUPLICATE_AID = 436;
    int DUPLICATE_PID = 427;
    int EID_INVALID = -440;
    int EVENT_ARGUMENTS_ERROR = -442;
    int EVENT_ARGUMENTS_VALUE_ERROR = -443;
    int EVENT_NOT_FOUND = -441;
    int INTERNAL_ERROR = -500;
    int NO_PERMISSION = -701;
    int OWNERSHIP_NOT_FOUND = -700;
    int PID_INVALID = -420;
    int PROPERTY_CANNOT_NOTIFY = -424;
    int PROPERTY_CANNOT_READ = -422;
    int PROPERTY_CANNOT_WRITE = -423;
    int PROPERTY_NOT_FOUND = -421;
    int PROPERTY_VALUE_ERROR = -426;
    int PROPERTY_VALUE_INVALID = -425;
    int PUBLIC_KEY_NOT_FOUND = -102;
    int QUERY_NOT_SUPPORTED = -503;
    int RULE_ID_NOT_FOUND = -750;
    int SERVICE_NOT_FOUND = -410;
    int SIGNATURE_INVALID = -108;
    int SIGNATURE_NOT_FOUND = -103;
    int STATUS_INVALID = -107;
    int TIMEOUT = -504;
    int TO_BE_EXECUTE = 1;
    int UNDEFINED = -1;
    int USER_ID_NOT_FOUND = -801;
    int VERSION_NOT_FOUND = -104;
}
