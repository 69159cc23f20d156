/*
 * Builds the accessory-information service for the co2 sensor. The constructor registers one
 * instance of each of eight property classes under keys 2 through 9, and each typed getter reads
 * its entry back by the same key with a cast. The service's own id (IID) and URN (TYPE) go to
 * ServiceController first, so the getters depend on the constructor having filled the property
 * table.
 */
package cc.eltevel.matrix.device.loach._sensor._co2._accessoryinformation;

import cc.eltevel.matrix.device.loach._sensor._co2._accessoryinformation.properties.PropertyAccessoryFlags;
import cc.eltevel.matrix.device.loach._sensor._co2._accessoryinformation.properties.PropertyFirmwareRevision;
import cc.eltevel.matrix.device.loach._sensor._co2._accessoryinformation.properties.PropertyHardwareRevision;
import cc.eltevel.matrix.device.loach._sensor._co2._accessoryinformation.properties.PropertyIdentify;
import cc.eltevel.matrix.device.loach._sensor._co2._accessoryinformation.properties.PropertyManufacturer;
import cc.eltevel.matrix.device.loach._sensor._co2._accessoryinformation.properties.PropertyModel;
import cc.eltevel.matrix.device.loach._sensor._co2._accessoryinformation.properties.PropertyName;
import cc.eltevel.matrix.device.loach._sensor._co2._accessoryinformation.properties.PropertySerialNumber;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.ServiceController;

public class ServiceAccessoryInformation extends ServiceController {

  // @formatter:off

  // : Tag :
  public static final int IID = 1;
  /**
   * Passed to ServiceType in the constructor; it differs from the l1 service's TYPE only in its
   * co2 segment.
   */
  public static final String TYPE = "urn:homekit-spec:service:accessory-information:0000003e:loach:co2:1";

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
    super(IID, new ServiceType(TYPE));
    // Adds a zh-CN label to the service description, after the superclass has been given the id
    // and type.
    super.description().put("zh-CN", "配件信息");

    // Property keys run from 2 to 9 and leave 1 to the service's own IID.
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
