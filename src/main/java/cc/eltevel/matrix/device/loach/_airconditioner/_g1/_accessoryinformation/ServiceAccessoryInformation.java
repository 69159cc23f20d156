/*
 * Describes one device service as a controller with instance id 1, a service-type URN and a zh-CN
 * description, and registers eight property controllers under the instance ids 2 through 9. The
 * constructor fills the inherited properties map. Each typed accessor then reads from that map by
 * the same fixed id and casts the result. The ids used in the constructor and in the accessors
 * have to stay the same.
 */
package cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation;

import cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation.properties.PropertyAccessoryFlags;
import cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation.properties.PropertyFirmwareRevision;
import cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation.properties.PropertyHardwareRevision;
import cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation.properties.PropertyIdentify;
import cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation.properties.PropertyManufacturer;
import cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation.properties.PropertyModel;
import cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation.properties.PropertyName;
import cc.eltevel.matrix.device.loach._airconditioner._g1._accessoryinformation.properties.PropertySerialNumber;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.ServiceController;

public class ServiceAccessoryInformation extends ServiceController {
  /**
   * IID and TYPE repeat the literal values that the constructor passes to super, so any change to
   * one of them must be made in both places.
   */
  public static final int IID = 1;

  public static final String TYPE = "urn:homekit-spec:service:accessory-information:0000003e:loach:g1:1";

  public ServiceAccessoryInformation() {
    super(1, new ServiceType("urn:homekit-spec:service:accessory-information:0000003e:loach:g1:1"));
    super.description().put("zh-CN", "配件信息");
    // Property ids begin at 2 because id 1 is already taken by the service itself.
    super.properties().put(2, new PropertyFirmwareRevision());
    super.properties().put(3, new PropertyIdentify());
    super.properties().put(4, new PropertyManufacturer());
    super.properties().put(5, new PropertyModel());
    super.properties().put(6, new PropertyName());
    super.properties().put(7, new PropertySerialNumber());
    super.properties().put(8, new PropertyAccessoryFlags());
    super.properties().put(9, new PropertyHardwareRevision());
  }

  /**
   * Every accessor casts whatever object is stored at its hard-coded id. If the constructor puts a
   * different property type at that id, the cast throws ClassCastException.
   */
  public PropertyFirmwareRevision _property_firmware_revision() {
    return (PropertyFirmwareRevision) properties().get(2);
  }

  public PropertyIdentify _property_identify() {
    return (PropertyIdentify) properties().get(3);
  }

  public PropertyManufacturer _property_manufacturer() {
    return (PropertyManufacturer) properties().get(4);
  }

  public PropertyModel _property_model() {
    return (PropertyModel) properties().get(5);
  }

  public PropertyName _property_name() {
    return (PropertyName) properties().get(6);
  }

  public PropertySerialNumber _property_serial_number() {
    return (PropertySerialNumber) properties().get(7);
  }

  public PropertyAccessoryFlags _property_accessory_flags() {
    return (PropertyAccessoryFlags) properties().get(8);
  }

  public PropertyHardwareRevision _property_hardware_revision() {
    return (PropertyHardwareRevision) properties().get(9);
  }
}
