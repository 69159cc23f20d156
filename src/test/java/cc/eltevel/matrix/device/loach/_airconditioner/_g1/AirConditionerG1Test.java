/*
 * Encodes the G1 air conditioner's accessory-information service to JSON and checks its type, its
 * zh-CN description and its property list, then parses the type string back. A second test feeds
 * property operations to the target heater-cooler state and checks which values it keeps. Each
 * expected property type is PREFIX, then one TYPES entry, then the model suffix, in the order the
 * encoder lists the properties.
 */
package cc.eltevel.matrix.device.loach._airconditioner._g1;

import static org.junit.Assert.assertEquals;

import cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation.ServiceAccessoryInformation;
import cc.eltevel.matrix.device.loach._airconditioner._g1._heatercooler.properties.PropertyTargetHeaterCoolerState;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ServiceCodec;
import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class AirConditionerG1Test {

    static final String PREFIX = "urn:homekit-spec:property:";
    /**
     * The expected property types in encoding order: the entry at index i belongs to the property
     * whose iid is i + 2.
     */
    static final List<String> TYPES = Arrays.asList(
            "firmware-revision:00000052", "identify:00000014", "manufacturer:00000020",
            "model:00000021", "name:00000023", "serial-number:00000030",
            "accessory-flags:000000a6", "hardware-revision:00000053");

    @Test
    public void accessoryInformationEncodesItsProperties() {
        JsonObject json = ServiceCodec.encode(new ServiceAccessoryInformation());
        assertEquals(ServiceAccessoryInformation.TYPE, json.getString("type"));
        assertEquals("配件信息", json.getJsonObject("description").getString("zh-CN"));
        JsonArray properties = json.getJsonArray("properties");
        assertEquals(TYPES.size(), properties.size());
        for (int i = 0; i < TYPES.size(); i++) {
            JsonObject property = properties.getJsonObject(i);
            // The iids run from 2 upward with no gaps, so the eighth property has iid 9.
            assertEquals(i + 2, (int) property.getInteger("iid"));
            assertEquals(PREFIX + TYPES.get(i) + ":loach:g1:1", property.getString("type"));
        }
        // The second property, identify, grants write access and nothing else.
        assertEquals(new JsonArray().add("write"), properties.getJsonObject(1).getJsonArray("access"));
        // The seventh property, accessory-flags, is encoded as uint32.
        assertEquals("uint32", properties.getJsonObject(6).getString("format"));

        // Parsing the encoded type string must yield its value and model and must print back as
        // the original TYPE.
        ServiceType type = ServiceType.parse(json.getString("type"));
        assertEquals("0000003e", type.value());
        assertEquals("g1", type.model());
        assertEquals(ServiceAccessoryInformation.TYPE, type.toString());
    }

    @Test
    public void targetStateTakesOnlyListedValues() {
        PropertyTargetHeaterCoolerState state = new PropertyTargetHeaterCoolerState();
        PropertyOperation heat = new PropertyOperation("ac1", 2, PropertyTargetHeaterCoolerState.IID, 1);
        // Value 1 is accepted: the status stays 0 and the property takes the value.
        state.handlePropertyChanged(heat);
        assertEquals(0, heat.status());
        assertEquals(Integer.valueOf(1), state.getValue());

        PropertyOperation unknown = new PropertyOperation("ac1", 2, PropertyTargetHeaterCoolerState.IID, 7);
        // Value 7 is not a listed value: the status becomes PROPERTY_VALUE_INVALID and the earlier
        // value 1 is kept.
        state.handlePropertyChanged(unknown);
        assertEquals(IotError.PROPERTY_VALUE_INVALID.status(), unknown.status());
        assertEquals(Integer.valueOf(1), state.getValue());
    }
}
