/*
 * Describes a property: its type, description, access flags, data format, unit, member types,
 * element definition and optional value constraint, with lifecycle state from WithLifecycle.
 * validate checks a candidate DataValue first against the Java class of the format and then
 * against the constraint, if one is set. Equality and hash codes depend only on type. Two
 * definitions of the same type but with different formats or constraints are therefore equal and
 * collide in sets and maps.
 */
package cn.zalvetec.xiot.spec.definition;

import cn.zalvetec.xiot.spec.definition.property.Access;
import cn.zalvetec.xiot.spec.definition.property.ConstraintValue;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.property.data.DataValue;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.spec.lifecycle.WithLifecycle;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 属性定义。
 * <p>定义设备属性的所有特征，包括类型、格式、单位、访问权限等。</p>
 *
 * @param <T> 属性值类型
 */
@Accessors(fluent = true, chain = false)
public class PropertyDefinition<T> extends WithLifecycle {

    /**
     * 构造函数。
     */
    public PropertyDefinition() {
        // Leaves type null, so hashCode returns 31 and equals matches only other definitions whose
        // type is also null.
        super();
    }

    /**
     * 构造函数。
     *
     * @param type 属性类型
     */
    public PropertyDefinition(PropertyType type) {
        super();
        this.type = type;
    }

    /**
     * 构造函数。
     *
     * @param type            属性类型
     * @param description     描述
     * @param access          访问权限
     * @param format          数据格式
     * @param constraintValue 约束值
     * @param unit            单位
     */
    public PropertyDefinition(
            PropertyType type,
            Map<String, String> description,
            Access access,
            DataFormat format,
            ConstraintValue<T> constraintValue,
            String unit) {
        super();
        this.type = type;
        this.description = description;
        // access must not be null, because the readable, writable and notifiable methods call it
        // directly.
        this.access = access;
        this.format = format;
        this.constraintValue = constraintValue;
        // Only this constructor sets unit; the five-argument form leaves it null. description,
        // access and constraintValue are all kept by reference.
        this.unit = unit;
    }

    /**
     * 构造函数。
     *
     * @param type            属性类型
     * @param description     描述
     * @param access          访问权限
     * @param format          数据格式
     * @param constraintValue 约束值
     */
    public PropertyDefinition(
            PropertyType type,
            Map<String, String> description,
            Access access,
            DataFormat format,
            ConstraintValue<T> constraintValue) {
        super();
        this.type = type;
        this.description = description;
        this.access = access;
        this.format = format;
        this.constraintValue = constraintValue;
    }

    /**
     * 获取描述。
     *
     * @return 描述
     */
    @Getter
    @Setter
    private Map<String, String> description = new HashMap<>();

    /**
     * 获取访问权限。
     *
     * @return 访问权限
     */
    @Getter
    @Setter
    private Access access = new Access();

    /**
     * 设置可读性。
     *
     * @param readable 是否可读
     */
    public void readable(boolean readable) {
        // The flags live in the Access object that access() returns. A change made here is seen by
        // every holder of that same object.
        access.setReadable(readable);
    }

    /**
     * 检查是否可读。
     *
     * @return 如果可读返回 true
     */
    public boolean readable() {
        return access.isReadable();
    }

    /**
     * 设置可写性。
     *
     * @param writable 是否可写
     */
    public void writable(boolean writable) {
        access.setWritable(writable);
    }

    /**
     * 检查是否可写。
     *
     * @return 如果可写返回 true
     */
    public boolean writable() {
        return access.isWritable();
    }

    /**
     * 设置可通知性。
     *
     * @param notifiable 是否可通知
     */
    public void notifiable(boolean notifiable) {
        access.setNotifiable(notifiable);
    }

    /**
     * 检查是否可通知。
     *
     * @return 如果可通知返回 true
     */
    public boolean notifiable() {
        return access.isNotifiable();
    }

    /**
     * 获取属性类型。
     *
     * @return 属性类型
     */
    @Getter
    @Setter
    private PropertyType type;

    /**
     * 获取数据格式。
     *
     * @return 数据格式
     */
    @Getter
    @Setter
    private DataFormat format = DataFormat.UNKNOWN;

    /**
     * 获取单位。
     *
     * @return 单位
     */
    @Getter
    @Setter
    private String unit;

    /**
     * 获取成员列表。
     *
     * @return 成员列表
     */
    @Getter
    @Setter
    private List<PropertyType> members = new ArrayList<>();

    /**
     * 元素定义。
     */
    @Setter
    @Getter
    private ElementDefinition element;

    /**
     * 获取约束值。
     *
     * @return 约束值
     */
    @Getter
    @Setter
    private ConstraintValue<T> constraintValue;

    /**
     * 验证属性值。
     *
     * @param value 待验证的值
     * @return 如果验证通过返回 true，否则返回 false
     */
    public boolean validate(DataValue<T> value) {
        if (value == null) {
            // Failures are reported on standard output and signalled only by returning false. No
            // exception is thrown.
            System.out.println("property value validate failed, value is null");
            return false;
        }

        // format defaults to DataFormat.UNKNOWN, so if no format was set, UNKNOWN's Java class
        // decides this check. The test is on the DataValue wrapper itself: the value passes only
        // if it is an instance of the class the format maps to.
        if (!format.getJavaClass().isInstance(value)) {
            System.out.println(
                    "property value validate failed, expect format: "
                            + format.getJavaClass().getSimpleName()
                            + " but value.format: "
                            + value.getClass().getSimpleName());
            return false;
        }

        // With no constraint, any value of the right class passes. Otherwise the constraint's own
        // validate decides.
        return constraintValue == null || constraintValue.validate(value);
    }

    @Override
    public int hashCode() {
        // Only type feeds the hash. For example, a null type gives 31 * 1 + 0 = 31, and any other
        // type gives 31 + type.hashCode(). This matches equals, which also compares only type.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means a subclass instance never equals a plain
        // PropertyDefinition, even when both have the same type.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The cast ignores T and only type is compared, so definitions with different value types
        // but the same type are equal.
        PropertyDefinition<T> other = (PropertyDefinition<T>) obj;
        if (type == null) {
            return other.type == null;
        } else return type.equals(other.type);
    }
}
