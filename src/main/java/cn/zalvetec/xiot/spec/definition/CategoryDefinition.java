/*
 * Pairs a category name with a localized description map. Its fluent setters return this, because
 * @Accessors(fluent = true) leaves chain at its default of true.
 */
package cn.zalvetec.xiot.spec.definition;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.util.HashMap;
import java.util.Map;

/**
 * 类别定义。
 * <p>定义设备类别的元数据。</p>
 */
@Accessors(fluent = true)
public class CategoryDefinition {

    @Getter
    @Setter
    private String name;

    @Getter
    @Setter
    private Map<String, String> description = new HashMap<>();

    /**
     * 构造函数。
     *
     * @param name 类别名称
     */
    public CategoryDefinition(String name) {
        this.name = name;
    }

    /**
     * 构造函数。
     *
     * @param name        类别名称
     * @param description 描述
     */
    public CategoryDefinition(String name, Map<String, String> description) {
        this.name = name;
        // The map replaces the empty default by reference. Passing null leaves description null.
        this.description = description;
    }
}
