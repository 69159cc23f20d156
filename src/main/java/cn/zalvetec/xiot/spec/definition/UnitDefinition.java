/*
 * Holds a unit type, fixed at construction, and a localized description map that can be replaced.
 * Lifecycle state comes from WithLifecycle.
 */
package cn.zalvetec.xiot.spec.definition;

import cn.zalvetec.xiot.spec.definition.urn.UnitType;
import cn.zalvetec.xiot.spec.lifecycle.WithLifecycle;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.util.HashMap;
import java.util.Map;

/**
 * 单位定义。
 * <p>定义设备属性的单位类型和描述。</p>
 */
@Accessors(fluent = true, chain = false)
public class UnitDefinition extends WithLifecycle {

    /**
     * type is final and has no setter, so each constructor must assign it exactly once.
     */
    public UnitDefinition(UnitType type) {
        super();
        this.type = type;
    }

    public UnitDefinition(UnitType type, Map<String, String> description) {
        super();
        this.type = type;
        // The map is kept by reference, not copied. A null argument leaves description null.
        this.description = description;
    }

    /**
     * 获取单位类型。
     *
     * @return 单位类型
     */
    @Getter
    private final UnitType type;

    /**
     * 获取描述。
     *
     * @return 描述
     */
    @Getter
    @Setter
    private Map<String, String> description = new HashMap<>();
}
