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

  // @formatter:on

  // : Construct :
  public ServiceAccessoryInformation() {
    // The superclass is set up with the id and type before any description or property entry is
    // added.
    super(IID, new ServiceType(TYPE));
    super.description().put("zh-CN", "配件信息");

    // Keys start at 2 because IID already uses 1. Every key below has one getter above that reads
    // it with the same number.
    super.properties().put(2, new PropertyFirmwareRevision());
    super.properties().put(3, new PropertyIdentify());
    super.properties().put(4, new PropertyManufacturer());
    super.properties().put(5, new PropertyModel());
    super.properties().put(6, new PropertyName());
    super.properties().put(7, new PropertySerialNumber());
    super.properties().put(8, new PropertyAccessoryFlags());
    super.properties().put(9, new PropertyHardwareRevision());
  }

}
