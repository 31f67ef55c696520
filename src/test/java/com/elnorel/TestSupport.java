package com.elnorel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for the app's background tasks, and a pojo's fields as text.
 */
public class TestSupport {

    /**
     * Runs the main looper until the condition holds, for 20 seconds at the most.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /**
     * Every field of the object and its superclasses, name=value, for comparing two pojos.
     */
    public static String fields(Object object) throws IllegalAccessException {
        ArrayList<String> values = new ArrayList<String>();
        for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()))
                    continue;
                field.setAccessible(true);
                values.add(field.getName() + "=" + field.get(object));
            }
        }
        return values.toString();
    }
}
