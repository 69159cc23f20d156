/*
 * Builds a DeviceImage from a JSON object with a type URN, a description and a services array,
 * which is decoded through ServiceImageCodec. Encoding is handed to DeviceInstanceCodec, which
 * accepts the image directly.
 */
package cn.zalvetec.xiot.spec.codec.vertx.image;

import cn.zalvetec.xiot.spec.codec.vertx.definition.DescriptionCodec;
import cn.zalvetec.xiot.spec.codec.vertx.instance.DeviceInstanceCodec;
import cn.zalvetec.xiot.spec.definition.urn.Urn;
import cn.zalvetec.xiot.spec.definition.urn.UrnType;
import cn.zalvetec.xiot.spec.image.DeviceImage;
import cn.zalvetec.xiot.spec.image.ServiceImage;

import io.vertx.core.json.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class DeviceImageCodec {
    private DeviceImageCodec() {
    }

    public static DeviceImage decode(JsonObject object) {
        // The type string is given to Urn together with the DEVICE and GROUP kinds. A missing type
        // is passed as the empty string.
        Urn urn = new Urn(Arrays.asList(UrnType.DEVICE, UrnType.GROUP), object.getString("type", ""));
        Map<String, String> description = DescriptionCodec.decode(object.getValue("description"));
        // A missing services array yields an empty list rather than null, because
        // ServiceImageCodec returns an empty list for a null array.
        List<ServiceImage> services = ServiceImageCodec.decode(object.getJsonArray("services"));
        return new DeviceImage(urn, description, services);
    }

    public static JsonObject encode(DeviceImage image) {
        return DeviceInstanceCodec.encode(image);
    }
}
