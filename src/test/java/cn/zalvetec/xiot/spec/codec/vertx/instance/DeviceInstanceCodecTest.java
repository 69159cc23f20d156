/*
 * Checks that DeviceInstanceCodec turns a device description into an object and back into equal
 * JSON, and that it refuses a property carrying both a value list and a value length. The
 * fixture's two services cover value length, value list, default value, range with step, unit, an
 * action with input repeat bounds and an event with arguments, so each kind of member goes through
 * both decode and encode.
 */
package cn.zalvetec.xiot.spec.codec.vertx.instance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.vertx.core.json.JsonObject;
import org.junit.Test;

public class DeviceInstanceCodecTest {

    /**
     * Any key that decode drops or encode leaves out makes the round trip fail, because the
     * comparison takes every entry of the JSON into account.
     */
    static final String DEVICE = "{"
            + "\"type\":\"urn:homekit-spec:device:air-conditioner:00000000:loach:g1:1\","
            + "\"description\":{\"en-US\":\"Air Conditioner\",\"zh-CN\":\"空调\"},"
            + "\"lifecycle\":\"released\","
            + "\"services\":[{\"iid\":1,"
            + "  \"type\":\"urn:homekit-spec:service:accessory-information:0000003e:loach:g1:1\","
            + "  \"properties\":[{\"iid\":2,"
            + "    \"type\":\"urn:homekit-spec:property:name:00000023:loach:g1:1\","
            + "    \"format\":\"string\",\"access\":[\"read\"],\"value-length\":[1,64]}]},"
            + " {\"iid\":2,"
            + "  \"type\":\"urn:homekit-spec:service:heater-cooler:000000bc:loach:g1:1\","
            + "  \"description\":{\"en-US\":\"Heater Cooler\",\"zh-CN\":\"冷暖\"},"
            + "  \"properties\":[{\"iid\":13,"
            + "    \"type\":\"urn:homekit-spec:property:target-heater-cooler-state:000000b2:loach:g1:1\","
            + "    \"format\":\"uint8\",\"access\":[\"read\",\"write\",\"notify\"],"
            + "    \"value-list\":[{\"value\":0,\"description\":\"Auto\"},{\"value\":1,\"description\":\"Heat\"}],"
            + "    \"default-value\":1},"
            + "   {\"iid\":14,"
            + "    \"type\":\"urn:homekit-spec:property:cooling-threshold-temperature:0000000d:loach:g1:1\","
            + "    \"format\":\"float\",\"access\":[\"read\",\"write\"],"
            + "    \"value-range\":[10.0,35.0,0.5],\"unit\":\"celsius\"}],"
            + "  \"actions\":[{\"iid\":20,"
            + "    \"type\":\"urn:homekit-spec:action:set-mode:00000001:loach:g1:1\","
            + "    \"in\":[{\"piid\":13,\"repeat\":[1,1]}]}],"
            + "  \"events\":[{\"iid\":30,"
            + "    \"type\":\"urn:homekit-spec:event:mode-changed:00000002:loach:g1:1\","
            + "    \"arguments\":[{\"piid\":13,\"repeat\":[0,1]}]}]}]}";

    @Test
    public void decodeThenEncodeGivesSameJson() {
        JsonObject json = new JsonObject(DEVICE);
        // Compares decoded-then-encoded content with the parsed input as a whole.
        assertEquals(json, DeviceInstanceCodec.encode(DeviceInstanceCodec.decode(json)));
    }

    @Test
    public void aLengthBesideAListIsRefusedNotLetReplaceIt() {
        // Adds a value-length beside property 13's value-list; decode must throw instead of
        // keeping either one.
        JsonObject json = new JsonObject(DEVICE.replace("\"default-value\":1", "\"value-length\":[1,1],\"default-value\":1"));
        assertThrows(IllegalArgumentException.class, () -> DeviceInstanceCodec.decode(json));
    }
}
