/*
 * Builds one accessory-information service with instance id 1 and registers eight property
 * controllers under fixed instance ids 2 through 9 in the superclass's property map. Typed getters
 * then read each property back by the same id. The constructor fills the map before any getter can
 * run, so the getters always find their entries.
 */
package cc.eltevel.matrix.device.loach._sensor._sm1._accessoryinformation;

import cc.eltevel.matrix.device.loach._sensor._sm1._accessoryinformation.properties.PropertyAccessoryFlags;
import cc.eltevel.matrix.device.loach._sensor._sm1._accessoryinformation.properties.PropertyFirmwareRevision;
import cc.eltevel.matrix.device.loach._sensor._sm1._accessoryinformation.properties.PropertyHardwareRevision;
import cc.eltevel.matrix.device.loach._sensor._sm1._accessoryinformation.properties.PropertyIdentify;
import cc.eltevel.matrix.device.loach._sensor._sm1._accessoryinformation.properties.PropertyManufacturer;
import cc.eltevel.matrix.device.loach._sensor._sm1._accessoryinformation.properties.PropertyModel;
import cc.eltevel.matrix.device.loach._sensor._sm1._accessoryinformation.properties.PropertyName;
import cc.eltevel.matrix.device.loach._sensor._sm1._accessoryinformation.properties.PropertySerialNumber;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.ServiceController;

public class ServiceAccessoryInformation extends ServiceController {

    /**
     * The service's own instance id, passed to the superclass; its property ids start right after
     * it, at 2.
     */
    public static final int IID = 1;
    /**
     * Wrapped in a ServiceType in the constructor rather than passed as a raw string.
     */
    public static final String TYPE = "urn:homekit-spec:service:accessory-information:0000003e:loach:sm1:1";

    public ServiceAccessoryInformation() {
        super(IID, new ServiceType(TYPE));
        // Adds a description keyed by the zh-CN locale tag.
        super.description().put("zh-CN", "配件信息");
        // Keys 2 to 9 are the property instance ids.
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
     * Casts the entry stored under key 2, matching the constructor's registration.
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

    /**
     * Reads key 9, the last id registered in the constructor.
     */
    public PropertyHardwareRevision _property_hardware_revision() {
        return (PropertyHardwareRevision) properties().get(PropertyHardwareRevision.IID);
    }
}
