/*
 * Describes the element type used by a property's element field, plus an allowed size range from
 * minSize to maxSize.
 */
package cn.zalvetec.xiot.spec.definition;

import cn.zalvetec.xiot.spec.definition.urn.PropertyType;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * 元素定义。
 * <p>定义数组或集合类型属性的元素。</p>
 */
@Accessors(fluent = true, chain = false)
public class ElementDefinition {

    @Setter
    @Getter
    private PropertyType type;

    @Setter
    @Getter
    private int minSize;

    @Setter
    @Getter
    private int maxSize;

    /**
     * 构造函数。
     *
     * @param type 元素类型
     */
    public ElementDefinition(PropertyType type) {
        // Without explicit bounds, the size range defaults to 8 through 255.
        this.minSize = 8;
        this.maxSize = 255;
        this.type = type;
    }

    /**
     * 构造函数。
     *
     * @param type    元素类型
     * @param minSize 最小大小
     * @param maxSize 最大大小
     */
    public ElementDefinition(PropertyType type, int minSize, int maxSize) {
        // The bounds are stored as given. Nothing checks that minSize is at most maxSize or that
        // either one is non-negative.
        this.type = type;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

}
