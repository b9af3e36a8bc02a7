package com.draradex.solarmanpro.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns request beans into form parameter maps by reflection.
 */
public class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * Every instance field of bean and its superclasses, by field name, as String.valueOf of its
     * value; null fields are left out, so the server treats them as not given.
     */
    public static Map<String, String> toMap(Object bean) {
        Map<String, String> map = new HashMap<>();
        // This walks from the bean's class up to, but not including, Object.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Subclass fields are seen first, so a superclass field with the same name is
                // skipped and the subclass value is sent. Static fields and synthetic ones, such
                // as an inner class's reference to its outer instance, are never sent.
                if (Modifier.isStatic(modifiers) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(bean);
                    if (value != null) {
                        // For example, a Boolean gives "true" and a Double 1.0 gives "1.0"; nested
                        // beans and collections give their toString.
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    // setAccessible(true) above makes every field readable.
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }
}
