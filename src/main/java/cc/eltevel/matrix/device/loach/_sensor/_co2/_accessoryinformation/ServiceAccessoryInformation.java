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
    // Each getter's key and cast must match the class the constructor puts under that key; if they
    // differ, the cast throws ClassCastException when the getter is called.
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
    super(IID, new ServiceType(TYPE));
    // Adds a zh-CN label to the service description, after the superclass has been given the id
    // and type.
    super.description().put("zh-CN", "配件信息");

    // Property keys run from 2 to 9 and leave 1 to the service's own IID. A key changed here must
    // also be changed in its getter.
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
