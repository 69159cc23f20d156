package cn.zalvetec.xiot.spec.image;

import static org.junit.Assert.assertEquals;

import cn.zalvetec.xiot.spec.codec.vertx.image.DeviceImageCodec;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;
import io.vertx.core.json.JsonObject;
import org.junit.Test;

public class DeviceImageTest {

    static final String DEVICE = "{\"type\":\"urn:homekit-spec:device:air-conditioner:00000000:loach:g1:1\","
            + "\"services\":[{\"iid\":2,"
            + "\"type\":\"urn:homekit-spec:service:heater-cooler:000000bc:loach:g1:1\","
            + "\"properties\":[{\"iid\":14,"
            + "\"type\":\"urn:homekit-spec:property:cooling-threshold-temperature:0000000d:loach:g1:1\","
            + "\"format\":\"float\",\"access\":[\"read\",\"write\"],\"value-range\":[10.0,35.0,0.5]}]}]}";

    @Test
    public void writeOutOfRangeIsRefusedAndInRangeIsReadBack() {
        DeviceImage image = DeviceImageCodec.decode(new JsonObject(DEVICE)).did("ac1");

        PropertyOperation tooHot = new PropertyOperation("ac1", 2, 14, 40.0);
        image.tryWrite(tooHot, true);
        assertEquals(IotError.PROPERTY_VALUE_INVALID.status(), tooHot.status());

        PropertyOperation write = new PropertyOperation("ac1", 2, 14, 24.5);
        image.tryWrite(write, true);
        assertEquals(0, write.status());

        PropertyOperation read = new PropertyOperation("ac1", 2, 14);
        image.tryRead(read);
        assertEquals(0, read.status());
        assertEquals(24.5, read.value());
    }
}
