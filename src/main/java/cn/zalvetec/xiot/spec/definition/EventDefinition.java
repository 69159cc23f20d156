/*
 * Holds an event's type, localized description and the arguments it carries, with lifecycle state
 * from WithLifecycle. The arguments list is final and is filled in place.
 */
package cn.zalvetec.xiot.spec.definition;

import cn.zalvetec.xiot.spec.definition.urn.EventType;
import cn.zalvetec.xiot.spec.lifecycle.WithLifecycle;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件定义。
 * <p>定义设备事件的参数。</p>
 */
@Accessors(fluent = true, chain = false)
public class EventDefinition extends WithLifecycle {

    @Getter
    @Setter
    private EventType type;

    /**
     * There is no setter, so callers add arguments through the getter instead of replacing the
     * list.
     */
    @Getter
    private final List<ArgumentDefinition> arguments = new ArrayList<>();

    @Getter
    @Setter
    private Map<String, String> description = new HashMap<>();

    /**
     * 构造函数。
     *
     * @param type 事件类型
     */
    public EventDefinition(EventType type) {
        super();
        this.type = type;
    }

    /**
     * 构造函数。
     *
     * @param type         事件类型
     * @param description  描述
     * @param argumentList 参数列表
     */
    public EventDefinition(
            EventType type,
            Map<String, String> description,
            List<ArgumentDefinition> argumentList) {
        super();
        this.type = type;
        // The description map is stored by reference, and a null argument leaves the field null.
        this.description = description;
        // argumentList must not be null, because addAll is called on it directly. Its elements are
        // copied into the owned list.
        this.arguments.addAll(argumentList);
    }
}
