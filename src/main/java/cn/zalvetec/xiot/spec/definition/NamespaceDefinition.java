/*
 * Holds a spec namespace with its description, organization and visibility, and its setters return
 * this for chaining. Visibility can be set from an enum value or from a string. The string form
 * converts through Visibility.of and then goes through the same setter.
 */
package cn.zalvetec.xiot.spec.definition;

import cn.zalvetec.xiot.spec.visibility.Visibility;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.util.HashMap;
import java.util.Map;

/**
 * 命名空间定义。
 * <p>定义规范的命名空间、组织和可见性。</p>
 */
@Accessors(fluent = true)
public class NamespaceDefinition {

    @Getter
    @Setter
    private String namespace;

    @Getter
    @Setter
    private Map<String, String> description = new HashMap<>();

    /**
     * Starts as UNDEFINED, so a namespace built without a visibility still reports a non-null
     * value.
     */
    @Getter
    @Setter
    private Visibility visibility = Visibility.UNDEFINED;

    @Getter
    @Setter
    private String organization;

    /**
     * 构造函数。
     *
     * @param namespace 命名空间
     */
    public NamespaceDefinition(String namespace) {
        this.namespace = namespace;
    }

    /**
     * 构造函数。
     *
     * @param namespace   命名空间
     * @param description 描述
     */
    public NamespaceDefinition(String namespace, Map<String, String> description) {
        this.namespace = namespace;
        // The map is kept by reference. Passing null replaces the empty default with null.
        this.description = description;
    }


    /**
     * 设置可见性。
     *
     * @param visibility 可见性级别
     * @return 当前实例，用于链式调用
     */
    public NamespaceDefinition visibility(Visibility visibility) {
        // Because this setter is written by hand, Lombok does not generate its own visibility
        // setter, and both overloads end up here.
        this.visibility = visibility;

        return this;
    }

    /**
     * 根据字符串设置可见性。
     *
     * @param value 可见性值
     * @return 当前实例，用于链式调用
     */
    public NamespaceDefinition visibility(String value) {
        // What an unrecognized string becomes depends entirely on Visibility.of.
        return visibility(Visibility.of(value));
    }

}
