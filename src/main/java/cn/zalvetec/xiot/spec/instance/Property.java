/*
 * A property of a service instance. Besides what its PropertyDefinition describes (type,
 * description, access, format, constraint, unit, members, element) it holds a current value and
 * an optional default value, both as DataValue objects made by the format. A value is accepted
 * only when the format can make it and the constraint, if any, validates it, so the current value
 * is always one the definition allows. A COMBINATION property holds its value in map form, empty
 * until set, and toMap and valueOf convert between T and that map.
 */
package cn.zalvetec.xiot.spec.instance;

import cn.zalvetec.xiot.spec.definition.property.Access;
import cn.zalvetec.xiot.spec.definition.property.ConstraintValue;
import cn.zalvetec.xiot.spec.definition.property.ValueList;
import cn.zalvetec.xiot.spec.definition.property.ValueRange;
import cn.zalvetec.xiot.spec.definition.property.data.DataFormat;
import cn.zalvetec.xiot.spec.definition.property.data.DataValue;
import cn.zalvetec.xiot.spec.definition.urn.PropertyType;
import cn.zalvetec.xiot.spec.error.IotError;
import cn.zalvetec.xiot.spec.operation.PropertyOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @param <T> the raw value type, such as Integer for UINT8 or String for STRING
 */
public class Property<T> {
    private int iid;
    private PropertyType type;
    private Map<String, String> description = new HashMap<>();
    private Access access = new Access();
    private DataFormat format = DataFormat.UNKNOWN;
    private ConstraintValue<T> constraintValue;
    private String unit;
    private List<Integer> members = new ArrayList<>();
    private Element element;
    private DataValue<T> defaultValue;
    private DataValue<T> value;

    public Property() {
    }

    /**
     * A null description starts as an empty map, so callers can add to description() at once.
     * The value is initialized here; a constraint set afterwards is only taken into account by a
     * later call of initializeValue.
     */
    public Property(int iid, PropertyType type, Map<String, String> description, Access access,
                    DataFormat format, ConstraintValue<T> constraintValue, String unit) {
        this.iid = iid;
        this.type = type;
        this.description = description == null ? new HashMap<>() : description;
        this.access = access;
        this.format = format;
        this.constraintValue = constraintValue;
        this.unit = unit;
        this.initializeValue();
    }

    public int iid() {
        return iid;
    }

    public void iid(int iid) {
        this.iid = iid;
    }

    public PropertyType type() {
        return type;
    }

    public void type(PropertyType type) {
        this.type = type;
    }

    public Map<String, String> description() {
        return description;
    }

    public void description(Map<String, String> description) {
        this.description = description;
    }

    public Access access() {
        return access;
    }

    public void access(Access access) {
        this.access = access;
    }

    public DataFormat format() {
        return format;
    }

    public void format(DataFormat format) {
        this.format = format;
    }

    public ConstraintValue<T> constraintValue() {
        return constraintValue;
    }

    public void constraintValue(ConstraintValue<T> constraintValue) {
        this.constraintValue = constraintValue;
    }

    public String unit() {
        return unit;
    }

    public void unit(String unit) {
        this.unit = unit;
    }

    /**
     * The iids of the member properties of a COMBINATION property; never null.
     */
    public List<Integer> members() {
        return members;
    }

    public void members(List<Integer> members) {
        this.members = members;
    }

    public Element element() {
        return element;
    }

    public void element(Element element) {
        this.element = element;
    }

    public boolean readable() {
        return access.isReadable();
    }

    public boolean writable() {
        return access.isWritable();
    }

    public boolean notifiable() {
        return access.isNotifiable();
    }

    public DataValue<T> defaultValue() {
        return defaultValue;
    }

    /**
     * Sets the default from a raw value, as read from "default-value", and makes it the current
     * value too. null, or a raw value the format cannot hold, leaves no default.
     */
    public void defaultValue(Object value) {
        this.defaultValue = value == null ? null : format.<T>createValue(value);
        if (this.defaultValue != null) {
            this.value = this.defaultValue;
        }
    }

    /**
     * Gives the value a property has before any is set: the first entry of a value list, the
     * minimum of a value range, or else the format's empty value (0, "", false ...). Call it once
     * format and constraint are in place.
     */
    @SuppressWarnings("unchecked")
    public void initializeValue() {
        if (constraintValue instanceof ValueList && !((ValueList<T>) constraintValue).values().isEmpty()) {
            this.value = ((ValueList<T>) constraintValue).values().get(0).value();
        } else if (constraintValue instanceof ValueRange) {
            this.value = ((ValueRange<T>) constraintValue).minValue();
        } else {
            this.value = (DataValue<T>) format.createDefaultValue();
        }
    }

    public DataValue<T> currentValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        if (format == DataFormat.COMBINATION) {
            return value == null ? null : valueOf((Map<String, Object>) value.rawValue());
        }
        return value == null ? null : value.rawValue();
    }

    /**
     * Takes a raw value (for COMBINATION a T or its map form) and keeps it if it is valid.
     *
     * @return false, with the current value unchanged, when the value is refused
     */
    @SuppressWarnings("unchecked")
    public boolean setValue(Object value) {
        if (format == DataFormat.COMBINATION) {
            this.value = format.createValue(value instanceof Map ? value : toMap((T) value));
            return true;
        }
        if (check(value) != null) {
            return false;
        }
        this.value = format.createValue(value);
        return true;
    }

    /**
     * Checks every value without storing any: true when all are valid.
     */
    public boolean trySetValues(List<Object> values) {
        for (Object v : values) {
            if (check(v) != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the value of a completed operation. A value the format cannot hold marks the
     * operation -426 (PROPERTY_VALUE_ERROR), one the constraint refuses -425
     * (PROPERTY_VALUE_INVALID), and the current value stays. An operation that is not completed
     * carries no value and changes nothing.
     */
    public void setValueForOperation(PropertyOperation operation) {
        if (!operation.isCompleted()) {
            return;
        }
        IotError error = check(operation.value());
        if (error != null) {
            operation.error(error);
            return;
        }
        setValue(operation.value());
    }

    /**
     * Identity conversion for a T that is already a map; a property class with its own T
     * overrides this and valueOf.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap(T value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    public T valueOf(Map<String, Object> map) {
        return (T) map;
    }

    /**
     * The same check as PropertyDefinition.validate, on a raw value: the format must make a value
     * of its class from it, and the constraint, if any, must pass it. COMBINATION values are not
     * checked.
     *
     * @return PROPERTY_VALUE_ERROR, PROPERTY_VALUE_INVALID, or null when the value is valid
     */
    public IotError check(Object value) {
        if (format == DataFormat.COMBINATION) {
            return null;
        }
        DataValue<T> v = format.createValue(value);
        if (v == null || !format.getJavaClass().isInstance(v)) {
            return IotError.PROPERTY_VALUE_ERROR;
        }
        if (constraintValue != null && !constraintValue.validate(v)) {
            return IotError.PROPERTY_VALUE_INVALID;
        }
        return null;
    }
}
