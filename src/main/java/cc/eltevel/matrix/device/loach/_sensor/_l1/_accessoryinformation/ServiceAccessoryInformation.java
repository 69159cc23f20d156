/*
 * Builds the accessory-information service for the l1 sensor, in the same shape as the co2
 * service. Its constructor fills the inherited property table with eight property objects keyed 2
 * to 9, after passing IID and the URN to ServiceController. Each typed getter then fetches its
 * entry by that fixed key and casts it back to its concrete class.
 */
package cc.eltevel.matrix.device.loach._sensor._l1._accessoryinformation;

import cc.eltevel.matrix.device.loach._sensor._l1._accessoryinformation.properties.PropertyAccessoryFlags;
import cc.eltevel.matrix.device.loach._sensor._l1._accessoryinformation.properties.PropertyFirmwareRevision;
import cc.eltevel.matrix.device.loach._sensor._l1._accessoryinformation.properties.PropertyHardwareRevision;
import cc.eltevel.matrix.device.loach._sensor._l1._accessoryinformation.properties.PropertyIdentify;
import cc.eltevel.matrix.device.loach._sensor._l1._accessoryinformation.properties.PropertyManufacturer;
import cc.eltevel.matrix.device.loach._sensor._l1._accessoryinformation.properties.PropertyModel;
import cc.eltevel.matrix.device.loach._sensor._l1._accessoryinformation.properties.PropertyName;
import cc.eltevel.matrix.device.loach._sensor._l1._accessoryinformation.properties.PropertySerialNumber;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.ServiceController;

public class ServiceAccessoryInformation extends ServiceController {

  // @formatter:off

  // : Tag :
  public static final int IID = 1;
  /**
   * Only the l1 segment sets this URN apart from the co2 service's TYPE; ServiceType receives it
   * in the constructor.
   */
  public static final String TYPE = "urn:homekit-spec:service:accessory-information:0000003e:loach:l1:1";

  // : Property :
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

  // @formatter:on

  // : Construct :
  public ServiceAccessoryInformation() {
    // The superclass is set up with the id and type before any description or property entry is
    // added.
    super(IID, new ServiceType(TYPE));
    super.description().put("zh-CN", "配件信息");

    // Keys start at 2 because IID already uses 1.
    super.properties().put(PropertyFirmwareRevision.IID, new PropertyFirmwareRevision());
    super.properties().put(PropertyIdentify.IID, new PropertyIdentify());
    super.properties().put(PropertyManufacturer.IID, new PropertyManufacturer());
    super.properties().put(PropertyModel.IID, new PropertyModel());
    super.properties().put(PropertyName.IID, new PropertyName());
    super.properties().put(PropertySerialNumber.IID, new PropertySerialNumber());
    super.properties().put(PropertyAccessoryFlags.IID, new PropertyAccessoryFlags());
    super.properties().put(PropertyHardwareRevision.IID, new PropertyHardwareRevision());
  }

}
