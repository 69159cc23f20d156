/*
 * Reads a field's value by reflection, bypassing access checks, either from a given instance or
 * from a static field of a class loaded by name.
 */
package cn.zalvetec.xiot.utils.clazz;

import java.lang.reflect.Field;

public class ClassHelper {
    public static Object getFieldValue(Class<?> cls, Object instance, String fieldName, Object defaultValue) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(instance);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static Object getFieldValue(ClassLoader loader, String cls, String fieldName, Object defaultValue) {
        try {
            Field field = loader.loadClass(cls).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
