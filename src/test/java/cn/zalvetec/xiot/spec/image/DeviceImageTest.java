/*
 * Checks how a DeviceImage decoded from a device description checks and stores property writes,
 * answers reads and checks action calls. The fixture has one writable float property, iid 14 in
 * service 2, ranged from 10.0 to 35.0 in steps of 0.5, and action 1 taking it as input. Each
 * operation carries its own status, 0 on success or an IotError status on refusal, read after
 * tryWrite, tryRead or tryInvoke. The last test builds the controlled types directly to check the
 * shadow of a combination property.
 */
package cn.zalvetec.xiot.spec.image;

import static org.junit.Assert.assertEquals;

import cn.zalvetec.xiot.spec.codec.vertx.image.DeviceImageCodec;
import cn.zalvetec.xiot.spec.definition.property.Access;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.operation.ActionOperation;
import cn.zalvetec.xiot.spec.operation.ArgumentOperation;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled.DeviceControlled;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled.PropertyControlled;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controlled.ServiceControlled;
import io.vertx.core.json.JsonObject;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class DeviceImageTest {

    static final String DEVICE = "{\"type\":\"urn:homekit-spec:device:air-conditioner:00000000:loach:g1:1\","
            + "\"services\":[{\"iid\":2,"
            + "\"type\":\"urn:homekit-spec:service:heater-cooler:000000bc:loach:g1:1\","
            + "\"properties\":[{\"iid\":14,"
            + "\"type\":\"urn:homekit-spec:property:cooling-threshold-temperature:0000000d:loach:g1:1\","
            + "\"format\":\"float\",\"access\":[\"read\",\"write\"],\"value-range\":[10.0,35.0,0.5]}],"
            + "\"actions\":[{\"iid\":1,\"type\":\"urn:homekit-spec:action:set:00000001:loach:g1:1\",\"in\":[14]}]}]}";

    @Test
    public void writeOutOfRangeIsRefusedAndInRangeIsReadBack() {
        // did binds the decoded image to ac1, the device each operation below names.
        DeviceImage image = DeviceImageCodec.decode(new JsonObject(DEVICE)).did("ac1");

        // 40.0 lies above the range maximum of 35.0.
        PropertyOperation tooHot = new PropertyOperation("ac1", 2, 14, 40.0);
        image.tryWrite(tooHot, true);
        assertEquals(IotError.PROPERTY_VALUE_INVALID.status(), tooHot.status());

        // 24.5 fits both the range and the 0.5 step, as 10.0 plus 29 steps.
        PropertyOperation write = new PropertyOperation("ac1", 2, 14, 24.5);
        image.tryWrite(write, true);
        assertEquals(0, write.status());

        // A read is built without a value; tryRead fills it from the last accepted write.
        PropertyOperation read = new PropertyOperation("ac1", 2, 14);
        image.tryRead(read);
        assertEquals(0, read.status());
        assertEquals(24.5, read.value());
    }

    @Test
    public void refusedWriteWithoutFormatCheckReachesTheStatus() {
        DeviceImage image = DeviceImageCodec.decode(new JsonObject(DEVICE)).did("ac1");
        // With the format check off, this in-range value is stored.
        image.tryWrite(new PropertyOperation("ac1", 2, 14, 25.5), false);

        PropertyOperation tooHot = new PropertyOperation("ac1", 2, 14, 40.0);
        image.tryWrite(tooHot, false);
        // The range refusal holds even without the format check, and the read below still finds
        // the earlier 25.5.
        assertEquals(IotError.PROPERTY_VALUE_INVALID.status(), tooHot.status());

        PropertyOperation read = new PropertyOperation("ac1", 2, 14);
        image.tryRead(read);
        assertEquals(25.5, read.value());
    }

    @Test
    public void actionArgumentsAreCheckedWithoutChangingTheProperty() {
        DeviceImage image = DeviceImageCodec.decode(new JsonObject(DEVICE)).did("ac1");
        // 28.0 as the argument for property 14 passes the range check.
        ActionOperation invoke = new ActionOperation("ac1", 2, 1).in(List.of(new ArgumentOperation(14, 28.0)));
        image.tryInvoke(invoke);
        assertEquals(0, invoke.status());

        PropertyOperation read = new PropertyOperation("ac1", 2, 14);
        image.tryRead(read);
        // The property still reads 10.0, equal to the range minimum, so the action's argument was
        // not written to it.
        assertEquals(10.0, read.value());

        // An argument without a value is refused with ACTION_IN_ERROR.
        ActionOperation empty = new ActionOperation("ac1", 2, 1).in(List.of(new ArgumentOperation(14)));
        image.tryInvoke(empty);
        assertEquals(IotError.ACTION_IN_ERROR.status(), empty.status());
    }

    @Test
    public void listedFloatAndBooleanValuesAreAccepted() {
        // The replacement swaps the range for a value list holding 16.0 and appends a bool
        // property 15 whose list holds true.
        DeviceImage image = DeviceImageCodec.decode(new JsonObject(DEVICE.replace("\"value-range\":[10.0,35.0,0.5]",
                "\"value-list\":[{\"value\":16.0,\"description\":\"low\"}]},{\"iid\":15,"
                + "\"type\":\"urn:homekit-spec:property:on:00000025:loach:g1:1\",\"format\":\"bool\","
                + "\"access\":[\"read\",\"write\"],\"value-list\":[{\"value\":true,\"description\":\"on\"}]"))).did("ac1");
        PropertyOperation listedFloat = new PropertyOperation("ac1", 2, 14, 16.0);
        image.tryWrite(listedFloat, true);
        assertEquals(0, listedFloat.status());
        PropertyOperation listedBoolean = new PropertyOperation("ac1", 2, 15, true);
        image.tryWrite(listedBoolean, true);
        assertEquals(0, listedBoolean.status());
    }

    @Test
    public void combinationPropertyShadowIsEmptyUntilSet() {
        // Built by hand under service 2 and device ac1, with no JSON decoding involved.
        PropertyControlled<Object> combination = new PropertyControlled<>(3, null, new Access(true, true, false), DataFormat.COMBINATION);
        ServiceControlled service = new ServiceControlled(2, null);
        service.properties().put(3, combination);
        DeviceControlled device = new DeviceControlled(null, null, List.of(service)).did("ac1");
        // Before any change, the shadow's first entry holds an empty map.
        assertEquals(Map.of(), device.getShadow().get(0).value());

        // After doChange, the shadow returns a map equal to the one just set.
        combination.doChange(Map.of(14, 24.5));
        assertEquals(Map.of(14, 24.5), device.getShadow().get(0).value());
    }
}
