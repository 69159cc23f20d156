/*
 * Defines one device service, numbered 1, that registers eight property objects under iids 2
 * through 9 when it is built and hands them back through typed accessors. The constructor fills
 * the inherited description and property maps once. Each accessor then reads the map with the same
 * iid and casts the result to the class stored there, so the keys in the constructor and in the
 * accessors must stay in step.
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
     * Properties accessor shortcuts
     */

    public PropertyFirmwareRevision _property_firmware_revision() {
        // Each accessor fetches by the iid used in the constructor. If a property moves to another
        // key, or a different class is stored under this one, the cast fails at runtime with
        // ClassCastException.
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
        // Iid 9 is the highest one registered, so a new property needs its own unused number and a
        // matching accessor.
        return (PropertyHardwareRevision) properties().get(9);
    }

}
