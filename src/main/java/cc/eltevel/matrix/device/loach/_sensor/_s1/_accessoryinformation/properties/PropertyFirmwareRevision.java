/*
 * Declares the controller for the firmware-revision property (firmware revision of the accessory)
 * of the s1 accessory-information service: id 2, format STRING, access read. The no-argument
 * constructor hands id, type, access flags and format to PropertyController and then adds the
 * zh-CN label.
 */
package cc.eltevel.matrix.device.loach._sensor._s1._accessoryinformation.properties;

import cn.zalvetec.xiot.spec.definition.property.Access;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.PropertyController;

/**
 * Specialises PropertyController with String as its value type for the STRING wire format. The
 * class adds no methods of its own.
 */
public class PropertyFirmwareRevision extends PropertyController<String> {

  /**
   * The key under which ServiceAccessoryInformation registers this property.
   */
  public static final int IID = 2;
  public static final String TYPE = "urn:homekit-spec:property:firmware-revision:00000052:loach:s1:1";

  public PropertyFirmwareRevision() {
    super(IID, new PropertyType(TYPE), new Access(false, true, false), DataFormat.STRING);
    super.description().put("zh-CN", "固件版本");
  }
}
