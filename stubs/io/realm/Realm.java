// Stand-in for Realm Java's io.realm.Realm (its natives are Android-only and cannot run here): an in-memory store.
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    // Shared by all instances; lives as long as the process (Realm.init starts it afresh).
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static volatile boolean initialized;
    private static volatile RealmConfiguration defaultConfiguration;
    // Real Realm caches one instance per thread, so a write transaction belongs to the thread.
    // Set while this thread runs a write transaction.
    private static final ThreadLocal<Boolean> IN_TRANSACTION = ThreadLocal.withInitial(() -> false);

    private Realm() { }

    public static synchronized void init(Context context) {
        STORE.clear();
        initialized = true;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (!initialized) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return new Realm();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void executeTransaction(Transaction transaction) {
        IN_TRANSACTION.set(true);
        try {
            transaction.execute(this);
        } finally {
            IN_TRANSACTION.set(false);
        }
    }

    public <E> E createObject(Class<E> clazz) {
        if (!IN_TRANSACTION.get()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        E object;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getType() == RealmList.class && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(object, new RealmList<>());
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getName(), e);
        }
        synchronized (Realm.class) {
            STORE.computeIfAbsent(clazz, k -> new ArrayList<>()).add(object);
        }
        return object;
    }

    // Snapshot of the stored objects of one class, in insertion order.
    @SuppressWarnings("unchecked")
    static synchronized <E> List<E> stored(Class<E> clazz) {
        List<Object> objects = STORE.get(clazz);
        return objects == null ? new ArrayList<>() : new ArrayList<>((List<E>) objects);
    }

    // Reads a (possibly private or inherited) field by name, as Realm queries do by field name.
    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' not found in class '"
                + object.getClass().getSimpleName() + "'");
    }
}
