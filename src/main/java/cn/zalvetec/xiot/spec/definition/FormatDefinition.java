/*
 * Holds a data format type, fixed at construction, and a localized description map that can be
 * replaced. Lifecycle state comes from WithLifecycle.
 */
package cn.zalvetec.xiot.spec.definition;

import cn.zalvetec.xiot.spec.definition.urn.FormatType;
import cn.zalvetec.xiot.spec.lifecycle.WithLifecycle;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.util.HashMap;
import java.util.Map;

/**
 * 格式定义。
 * <p>定义数据格式类型和描述。</p>
 */
@Accessors(fluent = true, chain = false)
public class FormatDefinition extends WithLifecycle {

    /**
     * type is final and has no setter, so each constructor must assign it exactly once.
     */
    public FormatDefinition(FormatType type) {
        super();
        this.type = type;
    }

    public FormatDefinition(FormatType type, Map<String, String> description) {
        super();
        this.type = type;
        // The map is kept by reference, not copied. A null argument leaves description null.
        this.description = description;
    }

    /**
     * 获取格式类型。
     *
     * @return 格式类型
     */
    @Getter
    private final FormatType type;

    /**
     * 获取描述。
     *
     * @return 描述
     */
    @Getter
    @Setter
    private Map<String, String> description = new HashMap<>();
}
