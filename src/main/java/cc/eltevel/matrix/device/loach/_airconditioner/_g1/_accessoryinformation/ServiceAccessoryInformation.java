/*
 * Describes one device service as a controller with instance id 1, a service-type URN and a zh-CN
 * description, and registers eight property controllers under the instance ids 2 through 9. The
 * constructor fills the inherited properties map. Each typed accessor then reads from that map by
 * the same fixed id and casts the result.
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
  public static final int IID = 1;

  public static final String TYPE = "urn:homekit-spec:service:accessory-information:0000003e:loach:g1:1";

  public ServiceAccessoryInformation() {
    super(IID, new ServiceType(TYPE));
    super.description().put("zh-CN", "配件信息");
    // Property ids begin at 2 because id 1 is already taken by the service itself.
    super.properties().put(PropertyFirmwareRevision.IID, new PropertyFirmwareRevision());
    super.properties().put(PropertyIdentify.IID, new PropertyIdentify());
    super.properties().put(PropertyManufacturer.IID, new PropertyManufacturer());
    super.properties().put(PropertyModel.IID, new PropertyModel());
    super.properties().put(PropertyName.IID, new PropertyName());
    super.properties().put(PropertySerialNumber.IID, new PropertySerialNumber());
    super.properties().put(PropertyAccessoryFlags.IID, new PropertyAccessoryFlags());
    super.properties().put(PropertyHardwareRevision.IID, new PropertyHardwareRevision());
  }

  /**
   * Every accessor casts whatever object is stored at its fixed id. If the constructor puts a
   * different property type at that id, the cast throws ClassCastException.
   */
  public PropertyFirmwareRevision _property_firmware_revision() {
    return (PropertyFirmwareRevision) properties().get(PropertyFirmwareRevision.IID);
  }

  public PropertyIdentify _property_identify() {
    return (PropertyIdentify) properties().get(PropertyIdentify.IID);
  }

  public PropertyManufacturer _property_manufacturer() {
    return (PropertyManufacturer) properties().get(PropertyManufacturer.IID);
  }

  public PropertyModel _property_model() {
    return (PropertyModel) properties().get(PropertyModel.IID);
  }

  public PropertyName _property_name() {
    return (PropertyName) properties().get(PropertyName.IID);
  }

  public PropertySerialNumber _property_serial_number() {
    return (PropertySerialNumber) properties().get(PropertySerialNumber.IID);
  }

  public PropertyAccessoryFlags _property_accessory_flags() {
    return (PropertyAccessoryFlags) properties().get(PropertyAccessoryFlags.IID);
  }

  public PropertyHardwareRevision _property_hardware_revision() {
    return (PropertyHardwareRevision) properties().get(PropertyHardwareRevision.IID);
  }
}
