package com.fyber.mediation;

import java.lang.reflect.Field;

/**
 * Reads fields that are not public, from a class or its superclasses.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /** The field of the name on the class or a superclass, made accessible; null when there is none. */
    public static Field findField(Class<?> type, String name) {
        // Walks up the hierarchy so that an inherited private field is found. When names repeat,
        // the nearest declaration wins.
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            try {
                Field field = current.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // looked up on the superclass next
            }
        }
        return null;
    }

    /** The value of the object's field of the name; a missing object or field is an error. */
    public static Object getFieldValue(String name, Object target) throws IllegalAccessException, NoSuchFieldException {
        // A null target is reported as a missing field, not as a NullPointerException.
        Field field = target == null ? null : findField(target.getClass(), name);
        if (field == null) {
            throw new NoSuchFieldException(name);
        }
        return field.get(target);
    }
}
