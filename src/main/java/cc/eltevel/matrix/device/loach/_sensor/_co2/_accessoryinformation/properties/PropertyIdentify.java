/*
 * Declares the controller for the identify property (write-only flag that asks the accessory to
 * identify itself) of the co2 accessory-information service: id 3, format BOOL, access write. The
 * no-argument constructor hands id, type, access flags and format to PropertyController and then
 * adds the zh-CN label.
 */
package cc.eltevel.matrix.device.loach._sensor._co2._accessoryinformation.properties;

import cn.zalvetec.xiot.spec.definition.property.Access;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.PropertyController;

/**
 * Specialises PropertyController with Boolean as its value type for the BOOL wire format. The
 * class adds no methods of its own.
 */
public class PropertyIdentify extends PropertyController<Boolean> {

  /**
   * The key under which ServiceAccessoryInformation registers this property.
   */
  public static final int IID = 3;
  public static final String TYPE = "urn:homekit-spec:property:identify:00000014:loach:co2:1";

  public PropertyIdentify() {
    super(IID, new PropertyType(TYPE), new Access(true, false, false), DataFormat.BOOL);
    super.description().put("zh-CN", "识别");
  }
}
