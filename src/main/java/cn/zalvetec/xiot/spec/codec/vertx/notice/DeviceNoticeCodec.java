/*
 * Encodes and decodes device notices as Vert.x JSON by choosing a codec for each type from the
 * notice's sub type. encode returns only the payload, and encodeWithType wraps that payload with
 * its sub type under the keys "type" and "payload". decode(JsonObject) unwraps that envelope and
 * passes both parts to decode(String, JsonObject). Both switches cover the same nine
 * DeviceNoticeType cases, so a new type needs a case in each of them.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice;

import cn.zalvetec.xiot.spec.codec.vertx.notice.device.DeviceAccessKeyChangedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.device.DeviceChildrenAddedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.device.DeviceChildrenRemovedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.device.DeviceEventOccurredCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.device.DevicePropertiesChangedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.device.DevicePropertyChangedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.device.DeviceRootActiveCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.device.DeviceRootInactiveCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.device.DeviceSummaryChangedCodec;
import cn.zalvetec.xiot.spec.notice.NoticeCodec;
import cn.zalvetec.xiot.spec.notice.device.DeviceNotice;
import cn.zalvetec.xiot.spec.notice.device.DeviceNoticeType;
import cn.zalvetec.xiot.spec.notice.device.impl.DeviceAccessKeyChanged;
import cn.zalvetec.xiot.spec.notice.device.impl.DeviceChildrenAdded;
import cn.zalvetec.xiot.spec.notice.device.impl.DeviceChildrenRemoved;
import cn.zalvetec.xiot.spec.notice.device.impl.DeviceEventOccurred;
import cn.zalvetec.xiot.spec.notice.device.impl.DevicePropertiesChanged;
import cn.zalvetec.xiot.spec.notice.device.impl.DevicePropertyChanged;
import cn.zalvetec.xiot.spec.notice.device.impl.DeviceRootActive;
import cn.zalvetec.xiot.spec.notice.device.impl.DeviceRootInactive;
import cn.zalvetec.xiot.spec.notice.device.impl.DeviceSummaryChanged;

import io.vertx.core.json.JsonObject;

public class DeviceNoticeCodec extends NoticeCodec<DeviceNotice, JsonObject> {

    /**
     * This fixed family name is returned for every notice this codec handles, while
     * OwnerNoticeCodec returns "owner".
     */
    @Override
    public String mainType() {
        return "device";
    }

    @Override
    public JsonObject encode(DeviceNotice notice) {
        // The sub type string selects the case, and each case casts the notice to its concrete
        // class, so a notice whose subType does not match its class fails with a
        // ClassCastException.
        switch (DeviceNoticeType.of(notice.subType())) {
            case ACCESSKEY_CHANGED:
                return DeviceAccessKeyChangedCodec.encode((DeviceAccessKeyChanged) notice);
            case PROPERTY_CHANGED:
                return DevicePropertyChangedCodec.encode((DevicePropertyChanged) notice);
            case PROPERTIES_CHANGED:
                return DevicePropertiesChangedCodec.encode((DevicePropertiesChanged) notice);
            case EVENT_OCCURRED:
                return DeviceEventOccurredCodec.encode((DeviceEventOccurred) notice);
            case CHILDREN_REMOVED:
                return DeviceChildrenRemovedCodec.encode((DeviceChildrenRemoved) notice);
            case CHILDREN_ADDED:
                return DeviceChildrenAddedCodec.encode((DeviceChildrenAdded) notice);
            case ROOT_ACTIVE:
                return DeviceRootActiveCodec.encode((DeviceRootActive) notice);
            case ROOT_INACTIVE:
                return DeviceRootInactiveCodec.encode((DeviceRootInactive) notice);
            case SUMMARY_CHANGED:
                return DeviceSummaryChangedCodec.encode((DeviceSummaryChanged) notice);
            default:
                // A sub type outside the listed cases encodes to an empty object instead of
                // failing, unlike decode, which throws.
                return new JsonObject();
        }
    }

    @Override
    public DeviceNotice decode(JsonObject object) {
        // This expects the envelope built by encodeWithType, and a missing "payload" key gives
        // null, which is passed on to the codec for that type as it is.
        String type = object.getString("type");
        JsonObject payload = object.getJsonObject("payload");
        return decode(type, payload);
    }

    @Override
    public JsonObject encodeWithType(DeviceNotice notice) {
        // For example, a notice with sub type t becomes {"type": t, "payload": the object from
        // encode}, which keeps the sub type so decode can pick the matching codec.
        JsonObject object = new JsonObject();
        object.put("type", notice.subType());
        object.put("payload", encode(notice));
        return object;
    }

    @Override
    public DeviceNotice decode(String subType, JsonObject jsonObject) {
        // This has the same case list as encode, but each case receives the bare payload object
        // and builds the concrete notice from it.
        switch (DeviceNoticeType.of(subType)) {
            case ACCESSKEY_CHANGED:
                return DeviceAccessKeyChangedCodec.decode(jsonObject);
            case PROPERTY_CHANGED:
                return DevicePropertyChangedCodec.decode(jsonObject);
            case PROPERTIES_CHANGED:
                return DevicePropertiesChangedCodec.decode(jsonObject);
            case EVENT_OCCURRED:
                return DeviceEventOccurredCodec.decode(jsonObject);
            case CHILDREN_REMOVED:
                return DeviceChildrenRemovedCodec.decode(jsonObject);
            case CHILDREN_ADDED:
                return DeviceChildrenAddedCodec.decode(jsonObject);
            case ROOT_ACTIVE:
                return DeviceRootActiveCodec.decode(jsonObject);
            case ROOT_INACTIVE:
                return DeviceRootInactiveCodec.decode(jsonObject);
            case SUMMARY_CHANGED:
                return DeviceSummaryChangedCodec.decode(jsonObject);
            default:
                // An unknown sub type is reported with its text in the exception message.
                throw new IllegalArgumentException("decode failed, subType: " + subType);
        }
    }
}
