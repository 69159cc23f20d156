/*
 * Builds one accessory-information service with instance id 1 and registers eight property
 * controllers under fixed instance ids 2 through 9 in the superclass's property map. Typed getters
 * then read each property back by the same id. The constructor fills the map before any getter can
 * run, so the getters always find their entries. If a getter's id drifted from its constructor
 * key, it would fetch another property and its cast would throw.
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
        // Keys 2 to 9 are the property instance ids, and each getter below relies on its exact
        // key.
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
     * Casts the entry stored under key 2, matching the constructor's registration.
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

    /**
     * Reads key 9, the last id registered in the constructor.
     */
    public PropertyHardwareRevision _property_hardware_revision() {
        return (PropertyHardwareRevision) properties().get(9);
    }
}
