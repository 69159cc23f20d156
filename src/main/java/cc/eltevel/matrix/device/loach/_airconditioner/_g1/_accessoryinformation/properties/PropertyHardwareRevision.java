/*
 * Declares the controller for the hardware-revision property (hardware revision of the accessory)
 * of the g1 accessory-information service: id 9, format STRING, access read. The no-argument
 * constructor hands id, type, access flags and format to PropertyController and then adds the
 * zh-CN label.
 */
package cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation.properties;

import cn.zalvetec.xiot.spec.definition.property.Access;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.PropertyController;

/**
 * Specialises PropertyController with String as its value type for the STRING wire format. The
 * class adds no methods of its own.
 */
public class PropertyHardwareRevision extends PropertyController<String> {

  /**
   * The key under which ServiceAccessoryInformation registers this property.
   */
  public static final int IID = 9;
  public static final String TYPE = "urn:homekit-spec:property:hardware-revision:00000053:loach:g1:1";

  public PropertyHardwareRevision() {
    super(IID, new PropertyType(TYPE), new Access(false, true, false), DataFormat.STRING);
    super.description().put("zh-CN", "硬件版本");
  }
}
