package cc.eltevel.matrix.device.loach._airconditioner._g1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation.ServiceAccessoryInformation;
import cc.eltevel.matrix.device.loach._airconditioner._g1._heatercooler.properties.PropertyTargetHeaterCoolerState;
import cn.zalvetec.xiot.spec.codec.vertx.instance.ServiceCodec;
import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.instance.Property;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import cn.zalvetec.xiot.support.codegen.vertx.codec.controller.PropertyControllerCodec;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.PropertyController;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class AirConditionerG1Test {

    static final String PREFIX = "urn:homekit-spec:property:";
    static final List<String> TYPES = Arrays.asList(
            "firmware-revision:00000052", "identify:00000014", "manufacturer:00000020",
            "model:00000021", "name:00000023", "serial-number:00000030",
            "accessory-flags:000000a6", "hardware-revision:00000053");

    @Test
    public void accessoryInformationHoldsItsPropertiesAndEncodes() {
        ServiceAccessoryInformation service = new ServiceAccessoryInformation();
        assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9), List.copyOf(service.properties().keySet()));
        List<Property<?>> typed = Arrays.asList(service._property_firmware_revision(), service._property_identify(),
                service._property_manufacturer(), service._property_model(), service._property_name(),
                service._property_serial_number(), service._property_accessory_flags(),
                service._property_hardware_revision());
        for (int i = 0; i < typed.size(); i++) {
            assertSame(service.properties().get(i + 2), typed.get(i));
            JsonObject json = PropertyControllerCodec.encode((PropertyController<?>) typed.get(i));
            assertEquals(i + 2, (int) json.getInteger("iid"));
            assertEquals(PREFIX + TYPES.get(i) + ":loach:g1:1", json.getString("type"));
        }
        assertEquals(new JsonArray().add("write"),
                PropertyControllerCodec.encode(service._property_identify()).getJsonArray("access"));
        assertEquals("uint32", PropertyControllerCodec.encode(service._property_accessory_flags()).getString("format"));

        JsonObject json = ServiceCodec.encode(service);
        assertEquals(ServiceAccessoryInformation.TYPE, json.getString("type"));
        assertEquals("配件信息", json.getJsonObject("description").getString("zh-CN"));
        assertEquals(8, json.getJsonArray("properties").size());
        ServiceType type = ServiceType.parse(json.getString("type"));
        assertEquals("0000003e", type.value());
        assertEquals("g1", type.model());
        assertEquals(ServiceAccessoryInformation.TYPE, type.toString());
    }

    @Test
    public void targetStateTakesOnlyListedValues() {
        PropertyTargetHeaterCoolerState state = new PropertyTargetHeaterCoolerState();
        PropertyOperation heat = new PropertyOperation("ac1", 2, PropertyTargetHeaterCoolerState.IID, 1);
        state.handlePropertyChanged(heat);
        assertEquals(0, heat.status());
        assertEquals(Integer.valueOf(1), state.getValue());

        PropertyOperation unknown = new PropertyOperation("ac1", 2, PropertyTargetHeaterCoolerState.IID, 7);
        state.handlePropertyChanged(unknown);
        assertEquals(IotError.PROPERTY_VALUE_INVALID.status(), unknown.status());
        assertEquals(Integer.valueOf(1), state.getValue());
    }
}
