/*
 * Holds one action's type, localized description map, and input and output argument lists, and
 * inherits lifecycle state from WithLifecycle. The two argument lists are final and start empty.
 * Constructors and callers fill them in place through the getters; the lists themselves are never
 * replaced.
 */
package cn.zalvetec.xiot.spec.definition;

import cn.zalvetec.xiot.spec.definition.urn.ActionType;
import cn.zalvetec.xiot.spec.lifecycle.WithLifecycle;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行为定义。
 * <p>定义设备的行为、参数和返回值。</p>
 */
@Accessors(fluent = true, chain = false)
public class ActionDefinition extends WithLifecycle {

    @Getter
    @Setter
    private ActionType type;

    @Getter
    @Setter
    private Map<String, String> description = new HashMap<>();

    /**
     * There is no setter, so the list object stays fixed and only its contents change.
     */
    @Getter
    private final List<ArgumentDefinition> in = new ArrayList<>();

    @Getter
    private final List<ArgumentDefinition> out = new ArrayList<>();

    /**
     * 构造函数。
     *
     * @param type 行为类型
     */
    public ActionDefinition(ActionType type) {
        super();
        this.type = type;
    }

    /**
     * 构造函数。
     *
     * @param type         行为类型
     * @param description  描述
     * @param inArguments  输入参数列表
     * @param outArguments 输出参数列表
     */
    public ActionDefinition(
            ActionType type,
            Map<String, String> description,
            List<ArgumentDefinition> inArguments,
            List<ArgumentDefinition> outArguments) {
        this.type = type;
        // The map is kept by reference. A null argument replaces the empty default with null,
        // while the one-argument constructor keeps the empty map.
        this.description = description;
        // A null list leaves its side empty. Otherwise the elements are copied into the owned
        // list, so later changes to the caller's list do not show here.
        if (inArguments != null) {
            in.addAll(inArguments);
        }

        if (outArguments != null) {
            out.addAll(outArguments);
        }
    }
}
