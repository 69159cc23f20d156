/*
 * The data formats of a property, each named in JSON by its lowercase text ("uint8", "string"
 * ...). A format creates its values through the matching class in the value package: createValue
 * wraps a raw object, giving null when the object does not fit, and createDefaultValue gives the
 * class's empty value (for COMBINATION an empty map of member values). UNKNOWN has no value class,
 * so it creates nothing.
 */
package cn.zalvetec.xiot.spec.definition.property.data;

import cn.zalvetec.xiot.spec.definition.property.data.value.Varray;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vbool;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vcombination;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vfloat;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vhex;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vint16;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vint32;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vint64;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vint8;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vstring;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vuint16;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vuint32;
import cn.zalvetec.xiot.spec.definition.property.data.value.Vuint8;

import java.util.function.Function;
import java.util.function.Supplier;

public enum DataFormat {
    UNKNOWN("unknown", Void.class, o -> null, () -> null),
    BOOL("bool", Vbool.class, Vbool::valueOf, Vbool::new),
    UINT8("uint8", Vuint8.class, Vuint8::valueOf, Vuint8::new),
    UINT16("uint16", Vuint16.class, Vuint16::valueOf, Vuint16::new),
    UINT32("uint32", Vuint32.class, Vuint32::valueOf, Vuint32::new),
    INT8("int8", Vint8.class, Vint8::valueOf, Vint8::new),
    INT16("int16", Vint16.class, Vint16::valueOf, Vint16::new),
    INT32("int32", Vint32.class, Vint32::valueOf, Vint32::new),
    INT64("int64", Vint64.class, Vint64::valueOf, Vint64::new),
    FLOAT("float", Vfloat.class, Vfloat::valueOf, Vfloat::new),
    STRING("string", Vstring.class, Vstring::valueOf, Vstring::new),
    HEX("hex", Vhex.class, Vhex::valueOf, Vhex::new),
    COMBINATION("combination", Vcombination.class, Vcombination::valueOf, Vcombination::new),
    ARRAY("array", Varray.class, Varray::valueOf, Varray::new);

    private final String value;
    private final Class<?> javaClass;
    private final Function<Object, DataValue<?>> creator;
    private final Supplier<DataValue<?>> defaultCreator;

    DataFormat(String value, Class<?> javaClass, Function<Object, DataValue<?>> creator, Supplier<DataValue<?>> defaultCreator) {
        this.value = value;
        this.javaClass = javaClass;
        this.creator = creator;
        this.defaultCreator = defaultCreator;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * The match is exact; unknown text, "" and null give UNKNOWN.
     */
    public static DataFormat from(String text) {
        if (text != null) {
            for (DataFormat format : DataFormat.values()) {
                if (format.value.equals(text)) {
                    return format;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * The value class of this format; Void for UNKNOWN, of which no DataValue is an instance.
     */
    public Class<?> getJavaClass() {
        return javaClass;
    }

    /**
     * For example UINT8 turns 3 into a Vuint8 and gives null for "3".
     */
    @SuppressWarnings("unchecked")
    public <T> DataValue<T> createValue(Object value) {
        return (DataValue<T>) creator.apply(value);
    }

    public DataValue<?> createDefaultValue() {
        return defaultCreator.get();
    }
}
