/*
 * Defines one device service, numbered 1, that registers eight property objects under iids 2
 * through 9 when it is built and hands them back through typed accessors. The constructor fills
 * the inherited description and property maps once. Each accessor then reads the map with the same
 * iid and casts the result to the class stored there.
 */
package cc.eltevel.matrix.device.loach._sensor._s1._accessoryinformation;

import cc.eltevel.matrix.device.loach._sensor._s1._accessoryinformation.properties.PropertyAccessoryFlags;
import cc.eltevel.matrix.device.loach._sensor._s1._accessoryinformation.properties.PropertyFirmwareRevision;
import cc.eltevel.matrix.device.loach._sensor._s1._accessoryinformation.properties.PropertyHardwareRevision;
import cc.eltevel.matrix.device.loach._sensor._s1._accessoryinformation.properties.PropertyIdentify;
import cc.eltevel.matrix.device.loach._sensor._s1._accessoryinformation.properties.PropertyManufacturer;
import cc.eltevel.matrix.device.loach._sensor._s1._accessoryinformation.properties.PropertyModel;
import cc.eltevel.matrix.device.loach._sensor._s1._accessoryinformation.properties.PropertyName;
import cc.eltevel.matrix.device.loach._sensor._s1._accessoryinformation.properties.PropertySerialNumber;

import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.support.codegen.vertx.typedef.controller.ServiceController;

public class ServiceAccessoryInformation extends ServiceController {

    /**
     * Service iid passed to the parent constructor; the property iids registered below run from 2
     * to 9 and do not reuse it.
     */
    public static final int IID = 1;
    /**
     * Full type string wrapped in a ServiceType for the parent; it is passed as is and never
     * parsed here.
     */
    public static final String TYPE = "urn:homekit-spec:service:accessory-information:0000003e:loach:s1:1";

    public ServiceAccessoryInformation() {
        // The parent has to be built first, because the description and property maps filled below
        // come from it.
        super(IID, new ServiceType(TYPE));

        /*
         * Description key is the language tag, like "zh-CN".
         */
        super.description().put("zh-CN", "配件信息");

        /*
         * Properties, keyed by their iid.
         */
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
     * Properties accessor shortcuts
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
        // Iid 9 is the highest one registered, so a new property needs its own unused number and a
        // matching accessor.
        return (PropertyHardwareRevision) properties().get(PropertyHardwareRevision.IID);
    }

}
