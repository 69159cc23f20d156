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
    public static final int IID = 0x1;
    /**
     * Wrapped in a ServiceType in the constructor rather than parsed here.
     */
    public static final String TYPE = "urn:homekit-spec:service:accessory-information:0000003e:loach:fff:1";

    public ServiceAccessoryInformation() {
        super(IID, new ServiceType(TYPE));
        // Adds one localized description entry, keyed by language tag.
        super.description().put("zh-CN", "配件信息");
        // The map key is the property's instance id; each getter below reads the same key, so a
        // key changed here must also be changed in its getter.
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
     * Casts whatever is stored at key 2; a different class stored there would throw
     * ClassCastException.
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
     * Reads key 9, the last property put in by the constructor.
     */
    public PropertyHardwareRevision _property_hardware_revision() {
        return (PropertyHardwareRevision) properties().get(9);
    }

}
