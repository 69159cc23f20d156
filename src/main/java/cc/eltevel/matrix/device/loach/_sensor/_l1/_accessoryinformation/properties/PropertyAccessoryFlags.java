/*
 * Declares the controller for the accessory-flags property (accessory flags bit mask) of the l1
 * accessory-information service: id 8, format UINT32, access read and notify. The no-argument
 * constructor hands id, type, access flags and format to PropertyController and then adds the
 * zh-CN label.
 */
package cc.eltevel.matrix.device.loach._sensor._l1._accessoryinformation.properties;

import cn.zalvetec.xiot.spec.definition.property.Access;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.PropertyController;

/**
 * Specialises PropertyController with Long as its value type for the UINT32 wire format. The
 * class adds no methods of its own.
 */
public class PropertyAccessoryFlags extends PropertyController<Long> {

  /**
   * The key under which ServiceAccessoryInformation registers this property.
   */
  public static final int IID = 8;
  public static final String TYPE = "urn:homekit-spec:property:accessory-flags:000000a6:loach:l1:1";

  public PropertyAccessoryFlags() {
    super(IID, new PropertyType(TYPE), new Access(false, true, true), DataFormat.UINT32);
    super.description().put("zh-CN", "配件标志");
  }
}
