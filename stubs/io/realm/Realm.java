// Stand-in for Realm's object store: kept in memory for the process (Realm's native core does not run on the JVM).
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * One store per process, shared by every Realm instance whatever its configuration. Stored objects
 * are the ones handed out (live): changing them changes the stored data. Transactions only mark
 * where the app writes; there is no rollback. Only the object passed to copyToRealm/createObject
 * is stored, not the objects it refers to.
 */
public class Realm {

    private static final List<Object> STORE = new ArrayList<>();

    private final RealmConfiguration configuration;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Does nothing; Realm throws from getInstance if init was never called.
     */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * No write check here; Realm throws IllegalStateException on writes outside a transaction.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Commits even when execute throws; Realm cancels the transaction instead.
            commitTransaction();
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object = newInstance(clazz);
        store(object);
        return object;
    }

    /** Stores the object itself (once) and returns it. */
    public <E extends RealmObject> E copyToRealm(E object) {
        store(object);
        return object;
    }

    /** A detached copy: fields copied one by one; lists are new lists holding the same elements. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        if (object == null) {
            return null;
        }
        E copy = newInstance((Class<E>) object.getClass());
        try {
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value instanceof RealmList) {
                        RealmList<Object> list = new RealmList<>();
                        list.addAll((RealmList<?>) value);
                        value = list;
                    }
                    // Other object references stay shared; Realm copies referenced objects too.
                    field.set(copy, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    public void close() {
    }

    /** Everything stored, in the order it was stored. */
    static List<Object> snapshot() {
        synchronized (STORE) {
            return new ArrayList<>(STORE);
        }
    }

    private static void store(Object object) {
        synchronized (STORE) {
            for (Object stored : STORE) {
                if (stored == object) {
                    return;
                }
            }
            STORE.add(object);
        }
        // A stored object's list fields are never null, as with Realm's managed objects.
        try {
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getType() == RealmList.class && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        if (field.get(object) == null) {
                            field.set(object, new RealmList<>());
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }
}
