/*
 * Describes one action or event argument as a property type plus a repeat range from minRepeat to
 * maxRepeat.
 */
package cn.zalvetec.xiot.spec.definition;

import cn.zalvetec.xiot.spec.definition.urn.PropertyType;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * 参数定义。
 * <p>定义行为的输入或输出参数。</p>
 */
@Accessors(fluent = true, chain = false)
public class ArgumentDefinition {

    @Setter
    @Getter
    private PropertyType type;

    @Setter
    @Getter
    private int minRepeat;

    @Setter
    @Getter
    private int maxRepeat;

    /**
     * 构造函数。
     *
     * @param type 参数类型
     */
    public ArgumentDefinition(PropertyType type) {
        // With only a type, the argument occurs exactly once: minRepeat and maxRepeat are both 1.
        this.minRepeat = 1;
        this.maxRepeat = 1;
        this.type = type;
    }

    /**
     * 构造函数。
     *
     * @param type      参数类型
     * @param minRepeat 最小重复次数
     * @param maxRepeat 最大重复次数
     */
    public ArgumentDefinition(PropertyType type, int minRepeat, int maxRepeat) {
        // The bounds are stored as given. Nothing checks that minRepeat is at most maxRepeat.
        this.type = type;
        this.minRepeat = minRepeat;
        this.maxRepeat = maxRepeat;
    }
}
