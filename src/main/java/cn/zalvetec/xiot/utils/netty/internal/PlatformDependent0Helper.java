/*
 * Uses reflection to overwrite the Java version recorded in Netty's internal PlatformDependent0
 * class.
 */
package cn.zalvetec.xiot.utils.netty.internal;

import java.lang.reflect.Field;

public class PlatformDependent0Helper {

    // 通过反射覆盖 netty 检测到的 Java 版本
    public static void setJavaVersion(int version) {
        try {
            final Class<?> platformDependent0Class = Class.forName("io.netty.util.internal.PlatformDependent0");
            final Field javaVersionField = platformDependent0Class.getDeclaredField("JAVA_VERSION");
            javaVersionField.setAccessible(true);
            javaVersionField.set(null, version);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            // Any reflection failure is printed and swallowed, so callers cannot tell whether the
            // value changed.
            e.printStackTrace();
        }
    }
}
