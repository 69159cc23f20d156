/*
 * Describes a service: its type, a localized description, and six lists of the property, action
 * and event types it requires or offers optionally. Lifecycle state comes from WithLifecycle. The
 * lists hold type identifiers rather than full definition objects. Each list is final and starts
 * empty. It is filled in place, either by the full constructor or by callers through its getter,
 * and is never replaced.
 */
package cn.zalvetec.xiot.spec.definition;

import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.spec.definition.urn.ServiceType;
import cn.zalvetec.xiot.spec.lifecycle.WithLifecycle;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务定义。
 * <p>定义设备服务的类型、属性、行为和事件。</p>
 */
@Accessors(fluent = true, chain = false)
public class ServiceDefinition extends WithLifecycle {

    /**
     * 构造函数。
     *
     * @param type 服务类型
     */
    public ServiceDefinition(ServiceType type) {
        // No super() call is written here. Java inserts the call to WithLifecycle's no-argument
        // constructor, the same one the other definitions call explicitly.
        this.type = type;
    }

    /**
     * 构造函数。
     *
     * @param type            服务类型
     * @param description     描述
     * @param requiredProps   必需属性列表
     * @param optionalProps   可选属性列表
     * @param requiredActs    必需行为列表
     * @param optionalActs    可选行为列表
     * @param requiredEvts    必需事件列表
     * @param optionalEvts    可选事件列表
     */
    public ServiceDefinition(
            ServiceType type,
            Map<String, String> description,
            List<PropertyType> requiredProps,
            List<PropertyType> optionalProps,
            List<ActionType> requiredActs,
            List<ActionType> optionalActs,
            List<EventType> requiredEvts,
            List<EventType> optionalEvts) {
        this.type = type;
        // The description map is kept by reference. A null argument replaces the empty default
        // with null.
        this.description = description;
        // Each null list argument is skipped and leaves its list empty. Non-null lists are copied
        // element by element, so the caller's list can change later without affecting this
        // definition. For example, passing null for every list except requiredProps gives a
        // service that has only required properties.
        if (requiredProps != null) {
            requiredProperties.addAll(requiredProps);
        }
        if (optionalProps != null) {
            optionalProperties.addAll(optionalProps);
        }
        if (requiredActs != null) {
            requiredActions.addAll(requiredActs);
        }
        if (optionalActs != null) {
            optionalActions.addAll(optionalActs);
        }
        if (requiredEvts != null) {
            requiredEvents.addAll(requiredEvts);
        }
        if (optionalEvts != null) {
            optionalEvents.addAll(optionalEvts);
        }
    }
    /**
     * 获取服务类型。
     *
     * @return 服务类型
     */
    @Getter
    @Setter
    private ServiceType type;

    /**
     * 获取描述。
     *
     * @return 描述
     */
    @Getter
    @Setter
    private Map<String, String> description = new HashMap<>();

    /**
     * 获取必需属性列表。
     *
     * @return 必需属性列表
     */
    @Getter
    private final List<PropertyType> requiredProperties = new ArrayList<>();

    /**
     * 获取可选属性列表。
     *
     * @return 可选属性列表
     */
    @Getter
    private final List<PropertyType> optionalProperties = new ArrayList<>();

    /**
     * 获取必需行为列表。
     *
     * @return 必需行为列表
     */
    @Getter
    private final List<ActionType> requiredActions = new ArrayList<>();

    /**
     * 获取可选行为列表。
     *
     * @return 可选行为列表
     */
    @Getter
    private final List<ActionType> optionalActions = new ArrayList<>();

    /**
     * 获取必需事件列表。
     *
     * @return 必需事件列表
     */
    @Getter
    private final List<EventType> requiredEvents = new ArrayList<>();

    /**
     * 获取可选事件列表。
     *
     * @return 可选事件列表
     */
    @Getter
    private final List<EventType> optionalEvents = new ArrayList<>();
}
