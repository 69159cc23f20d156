/*
 * Encodes and decodes owner notices as Vert.x JSON and hands each notice to a codec chosen by its
 * sub type, covering device changes, ownership, rules, homes and spaces. encode returns only the
 * payload, and encodeWithType adds the sub type to give an object with "type" and "payload" keys.
 * decode(JsonObject) splits that object back into its two parts and calls decode(String,
 * JsonObject). The two switches list the same nineteen OwnerNoticeType cases, each paired with the
 * same codec class, so a type added to only one switch will either encode to an empty object or
 * fail to decode.
 */
package cn.zalvetec.xiot.spec.codec.vertx.notice;

import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnerDeviceAddedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnerDeviceRemovedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnerDeviceSomewhereChangedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnerDeviceSummaryChangedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnerEventOccurredCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnerPropertiesChangedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnerRuleAddedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnerRuleChangedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnerRuleExecutedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnerRuleRemovedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnerRuleTriggeredCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnershipDisclaimedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.OwnershipTakenCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.home.OwnerHomeAddedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.home.OwnerHomeChangedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.home.OwnerHomeRemovedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.space.OwnerSpaceAddedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.space.OwnerSpaceChangedCodec;
import cn.zalvetec.xiot.spec.codec.vertx.notice.owner.space.OwnerSpaceRemovedCodec;
import cn.zalvetec.xiot.spec.notice.NoticeCodec;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNotice;
import cn.zalvetec.xiot.spec.notice.owner.OwnerNoticeType;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerDeviceAdded;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerDeviceRemoved;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerDeviceSomewhereChanged;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerDeviceSummaryChanged;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerEventOccurred;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerPropertiesChanged;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerRuleAdded;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerRuleChanged;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerRuleExecuted;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerRuleRemoved;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnerRuleTriggered;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnershipDisclaimed;
import cn.zalvetec.xiot.spec.notice.owner.impl.OwnershipTaken;
import cn.zalvetec.xiot.spec.notice.owner.impl.home.OwnerHomeAdded;
import cn.zalvetec.xiot.spec.notice.owner.impl.home.OwnerHomeChanged;
import cn.zalvetec.xiot.spec.notice.owner.impl.home.OwnerHomeRemoved;
import cn.zalvetec.xiot.spec.notice.owner.impl.space.OwnerSpaceAdded;
import cn.zalvetec.xiot.spec.notice.owner.impl.space.OwnerSpaceChanged;
import cn.zalvetec.xiot.spec.notice.owner.impl.space.OwnerSpaceRemoved;

import io.vertx.core.json.JsonObject;

/**
 * This extends NoticeCodec with OwnerNotice as the domain type and JsonObject as the wire type,
 * and it declares no fields of its own.
 */
public class OwnerNoticeCodec extends NoticeCodec<OwnerNotice, JsonObject> {

    @Override
    public String mainType() {
        return "owner";
    }

    @Override
    public JsonObject encode(OwnerNotice notice) {
        // OwnerNoticeType.of turns the sub type string into the enum value that selects the case.
        // Each cast assumes that the notice's class matches that sub type, and otherwise a
        // ClassCastException is thrown.
        switch (OwnerNoticeType.of(notice.subType())) {
            // The notices for a device being added, removed, somewhere changed, summary changed,
            // properties changed and event occurred each have their own codec.
            case DEVICE_ADDED:
                return OwnerDeviceAddedCodec.encode((OwnerDeviceAdded) notice);
            case DEVICE_REMOVED:
                return OwnerDeviceRemovedCodec.encode((OwnerDeviceRemoved) notice);
            case DEVICE_SOMEWHERE_CHANGED:
                return OwnerDeviceSomewhereChangedCodec.encode((OwnerDeviceSomewhereChanged) notice);
            case DEVICE_SUMMARY_CHANGED:
                return OwnerDeviceSummaryChangedCodec.encode((OwnerDeviceSummaryChanged) notice);
            case DEVICE_PROPERTIES_CHANGED:
                return OwnerPropertiesChangedCodec.encode((OwnerPropertiesChanged) notice);
            case DEVICE_EVENT_OCCURRED:
                return OwnerEventOccurredCodec.encode((OwnerEventOccurred) notice);
            // The ownership taken and ownership disclaimed notices are handled by codecs that sit
            // directly in the owner package.
            case OWNERSHIP_TAKEN:
                return OwnershipTakenCodec.encode((OwnershipTaken) notice);
            case OWNERSHIP_DISCLAIMED:
                return OwnershipDisclaimedCodec.encode((OwnershipDisclaimed) notice);
            // Each of the five rule notices (added, removed, changed, triggered and executed) goes
            // to its own codec.
            case RULE_ADDED:
                return OwnerRuleAddedCodec.encode((OwnerRuleAdded) notice);
            case RULE_REMOVED:
                return OwnerRuleRemovedCodec.encode((OwnerRuleRemoved) notice);
            case RULE_CHANGED:
                return OwnerRuleChangedCodec.encode((OwnerRuleChanged) notice);
            case RULE_TRIGGERED:
                return OwnerRuleTriggeredCodec.encode((OwnerRuleTriggered) notice);
            case RULE_EXECUTED:
                return OwnerRuleExecutedCodec.encode((OwnerRuleExecuted) notice);
            // Home and space notices use codecs from the home and space subpackages, matching the
            // impl.home and impl.space notice classes.
            case HOME_ADDED:
                return OwnerHomeAddedCodec.encode((OwnerHomeAdded) notice);
            case HOME_REMOVED:
                return OwnerHomeRemovedCodec.encode((OwnerHomeRemoved) notice);
            case HOME_CHANGED:
                return OwnerHomeChangedCodec.encode((OwnerHomeChanged) notice);
            case SPACE_ADDED:
                return OwnerSpaceAddedCodec.encode((OwnerSpaceAdded) notice);
            case SPACE_REMOVED:
                return OwnerSpaceRemovedCodec.encode((OwnerSpaceRemoved) notice);
            case SPACE_CHANGED:
                return OwnerSpaceChangedCodec.encode((OwnerSpaceChanged) notice);
            default:
                // Any other sub type gives an empty payload rather than an error, so
                // encodeWithType still writes the "type" key, paired with an empty "payload".
                return new JsonObject();
        }
    }

    @Override
    public OwnerNotice decode(JsonObject object) {
        // This reads the envelope that encodeWithType writes, and a missing key gives null, which
        // is passed unchecked into decode(String, JsonObject).
        String type = object.getString("type");
        JsonObject payload = object.getJsonObject("payload");
        return decode(type, payload);
    }

    @Override
    public JsonObject encodeWithType(OwnerNotice notice) {
        // For a notice with sub type t, the result is {"type": t, "payload": encode(notice)}, and
        // decode(JsonObject) reads the same two keys back.
        JsonObject object = new JsonObject();
        object.put("type", notice.subType());
        object.put("payload", encode(notice));
        return object;
    }

    @Override
    public OwnerNotice decode(String subType, JsonObject jsonObject) {
        // Each case hands the bare payload to the codec used for the same sub type in encode, and
        // that codec builds the concrete notice.
        switch (OwnerNoticeType.of(subType)) {
            case DEVICE_ADDED:
                return OwnerDeviceAddedCodec.decode(jsonObject);
            case DEVICE_REMOVED:
                return OwnerDeviceRemovedCodec.decode(jsonObject);
            case DEVICE_SOMEWHERE_CHANGED:
                return OwnerDeviceSomewhereChangedCodec.decode(jsonObject);
            case DEVICE_SUMMARY_CHANGED:
                return OwnerDeviceSummaryChangedCodec.decode(jsonObject);
            case DEVICE_PROPERTIES_CHANGED:
                return OwnerPropertiesChangedCodec.decode(jsonObject);
            case DEVICE_EVENT_OCCURRED:
                return OwnerEventOccurredCodec.decode(jsonObject);
            case OWNERSHIP_TAKEN:
                return OwnershipTakenCodec.decode(jsonObject);
            case OWNERSHIP_DISCLAIMED:
                return OwnershipDisclaimedCodec.decode(jsonObject);
            case RULE_ADDED:
                return OwnerRuleAddedCodec.decode(jsonObject);
            case RULE_REMOVED:
                return OwnerRuleRemovedCodec.decode(jsonObject);
            case RULE_CHANGED:
                return OwnerRuleChangedCodec.decode(jsonObject);
            case RULE_TRIGGERED:
                return OwnerRuleTriggeredCodec.decode(jsonObject);
            case RULE_EXECUTED:
                return OwnerRuleExecutedCodec.decode(jsonObject);
            case HOME_ADDED:
                return OwnerHomeAddedCodec.decode(jsonObject);
            case HOME_REMOVED:
                return OwnerHomeRemovedCodec.decode(jsonObject);
            case HOME_CHANGED:
                return OwnerHomeChangedCodec.decode(jsonObject);
            case SPACE_ADDED:
                return OwnerSpaceAddedCodec.decode(jsonObject);
            case SPACE_REMOVED:
                return OwnerSpaceRemovedCodec.decode(jsonObject);
            case SPACE_CHANGED:
                return OwnerSpaceChangedCodec.decode(jsonObject);
            default:
                // Unlike encode, this rejects an unlisted sub type with an
                // IllegalArgumentException that names it.
                throw new IllegalArgumentException("decode failed, subType: " + subType);
        }
    }
}
