/*
 * Holds a short description of a device template: its device type and localized description,
 * without services, with lifecycle data inherited from WithLifecycle.
 */
package cn.zalvetec.xiot.spec.template;

import cn.zalvetec.xiot.spec.definition.urn.DeviceType;
import cn.zalvetec.xiot.spec.lifecycle.WithLifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备模板摘要
 */
@SuppressWarnings("CanBeFinal")
public class TemplateSummary extends WithLifecycle {
    private Map<String, String> description = new HashMap<>();
    private DeviceType type;

    public TemplateSummary() {
    }

    /**
     * The description map is kept by reference, so later changes to it show in this summary.
     */
    public TemplateSummary(DeviceType type, Map<String, String> description) {
        this.type = type;
        this.description = description;
    }

    public void type(DeviceType type) {
        this.type = type;
    }

    public DeviceType type() {
        return type;
    }

    public Map<String, String> description() {
        return description;
    }

    public void description(Map<String, String> description) {
        this.description = description;
    }
}
