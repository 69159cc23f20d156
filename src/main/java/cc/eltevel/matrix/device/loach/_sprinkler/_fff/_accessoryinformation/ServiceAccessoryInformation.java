/*
 * Models an accessory-information service as a controller. The constructor gives the service its
 * instance id and type, adds a zh-CN description, and puts eight property controllers into the
 * inherited properties map under keys 2 to 9. Each getter reads one key back and casts it to its
 * property class, so the getters depend on the constructor's key-to-class layout.
 */
package cc.eltevel.matrix.device.loach._sprinkler._fff._accessoryinformation;

import cc.eltevel.matrix.device.loach._sprinkler._fff._accessoryinformation.properties.PropertyAccessoryFlags;
import cc.eltevel.matrix.device.loach._sprinkler._fff._accessoryinformation.properties.PropertyFirmwareRevision;
import cc.eltevel.matrix.device.loach._sprinkler._fff._accessoryinformation.properties.PropertyHardwareRevision;
import cc.eltevel.matrix.device.loach._sprinkler._fff._accessoryinformation.properties.PropertyIdentify;
import cc.eltevel.matrix.device.loach._sprinkler._fff._accessoryinformation.properties.PropertyManufacturer;
import cc.eltevel.matrix.device.loach._sprinkler._fff._accessoryinformation.properties.PropertyModel;
import cc.eltevel.matrix.device.loach._sprinkler._fff._accessoryinformation.properties.PropertyName;
import cc.eltevel.matrix.device.loach._sprinkler._fff._accessoryinformation.properties.PropertySerialNumber;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.ServiceController;

public class ServiceAccessoryInformation extends ServiceController {
    /**
     * Instance id passed to the superclass for the service itself; the property keys in the
     * constructor start at 2.
     */
    public static final int IID = 1;
    /**
     * Wrapped in a ServiceType in the constructor rather than parsed here.
     */
    public static final String TYPE = "urn:homekit-spec:service:accessory-information:0000003e:loach:fff:1";

    public ServiceAccessoryInformation() {
        super(IID, new ServiceType(TYPE));
        // Adds one localized description entry, keyed by language tag.
        super.description().put("zh-CN", "配件信息");
        // The map key is the property's instance id.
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
     * Casts whatever is stored at key 2; a different class stored there would throw
     * ClassCastException.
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
     * Reads key 9, the last property put in by the constructor.
     */
    public PropertyHardwareRevision _property_hardware_revision() {
        return (PropertyHardwareRevision) properties().get(PropertyHardwareRevision.IID);
    }

}
