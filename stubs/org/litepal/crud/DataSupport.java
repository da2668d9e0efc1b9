// Stand-in for the LitePal ORM (not on Maven Central): a table per model class from its fields, over Android's SQLiteDatabase.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static SQLiteDatabase db;
    private static Context dbContext;
    private static final Set<Class<?>> tables = new HashSet<Class<?>>();

    /** Row id of a model without an id field of its own. */
    private long baseObjId;

    // ---- instance ----

    /** Inserts the row, or updates it when it was saved before. */
    public boolean save() {
        synchronized (DataSupport.class) {
            SQLiteDatabase database = table(getClass());
            ContentValues values = toValues(this);
            long id = getRowId(this);
            if (id > 0) {
                return database.update(getClass().getSimpleName(), values, "id = ?",
                        new String[]{String.valueOf(id)}) > 0;
            }
            id = database.insert(getClass().getSimpleName(), null, values);
            if (id > 0) {
                setRowId(this, id);
            }
            return id > 0;
        }
    }

    // ---- static ----

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        synchronized (DataSupport.class) {
            SQLiteDatabase database = db();
            database.beginTransaction();
            try {
                for (T item : collection) {
                    item.save();
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public static synchronized int count(Class<?> modelClass) {
        Cursor c = table(modelClass).rawQuery("SELECT COUNT(*) FROM " + modelClass.getSimpleName(), null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        return table(modelClass).update(modelClass.getSimpleName(), values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** conditions: the where clause ("a = ? and b = ?") followed by its arguments. */
    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return table(modelClass).update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    /** All rows, or those with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        ClusterQuery query = new ClusterQuery();
        if (ids.length > 0) {
            StringBuilder in = new StringBuilder("id in (");
            String[] conditions = new String[ids.length + 1];
            for (int i = 0; i < ids.length; i++) {
                in.append(i == 0 ? "?" : ",?");
                conditions[i + 1] = String.valueOf(ids[i]);
            }
            conditions[0] = in.append(")").toString();
            query.where(conditions);
        }
        return query.find(modelClass);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    // ---- mapping ----

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static synchronized SQLiteDatabase db() {
        Context ctx = LitePalApplication.getContext();
        if (db == null || ctx != dbContext) {
            // The database file name is fixed here, where LitePal reads the database name and
            // version from litepal.xml.
            db = ctx.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            dbContext = ctx;
            tables.clear();
        }
        return db;
    }

    /** The database, with the model's table created on first use. */
    static synchronized SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase database = db();
        if (tables.add(modelClass)) {
            // CREATE TABLE IF NOT EXISTS leaves an existing table as it was first made, so a field
            // added to a model later gets no column; LitePal instead upgrades its tables when the
            // configured version rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(modelClass.getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    private static boolean isIdField(Field f) {
        return f.getName().equalsIgnoreCase("id") && (f.getType() == long.class || f.getType() == int.class);
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && isIdField(f)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /** The stored fields: not static, not transient, of a column type, other than id. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || isIdField(f)
                        || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * Date and char fields get no type here, so they are never stored or read back, unlike
     * LitePal, which stores both.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return t == String.class ? "TEXT" : null;
    }

    private static long getRowId(DataSupport model) {
        Field f = idField(model.getClass());
        try {
            return f == null ? model.baseObjId : ((Number) f.get(model)).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setRowId(DataSupport model, long id) {
        model.baseObjId = id;
        Field f = idField(model.getClass());
        try {
            if (f != null && f.getType() == long.class) {
                f.setLong(model, id);
            } else if (f != null) {
                f.setInt(model, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** One model per row of the cursor; closes it. */
    static <T> ArrayList<T> toModels(Class<T> modelClass, Cursor c) {
        ArrayList<T> list = new ArrayList<T>();
        try {
            List<Field> fields = columns(modelClass);
            while (c.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0) {
                        setField(model, f, c, i);
                    }
                }
                setRowId((DataSupport) model, c.getLong(c.getColumnIndex("id")));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    private static void setField(Object model, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(model, null);
            }
        } else if (t == int.class || t == Integer.class) {
            f.set(model, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(model, c.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(model, c.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(model, (byte) c.getInt(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(model, c.getInt(i) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(model, c.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            f.set(model, c.getDouble(i));
        } else {
            f.set(model, c.getString(i));
        }
    }

    /** The no-argument constructor, else the first one that takes default values (0, false, null). */
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?>[] ctors = modelClass.getDeclaredConstructors();
        Arrays.sort(ctors, (a, b) -> a.getParameterCount() - b.getParameterCount());
        ReflectiveOperationException last = new NoSuchMethodException(modelClass.getName());
        for (Constructor<?> ctor : ctors) {
            Class<?>[] types = ctor.getParameterTypes();
            Object[] params = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                params[i] = defaultValue(types[i]);
            }
            try {
                ctor.setAccessible(true);
                return modelClass.cast(ctor.newInstance(params));
            } catch (ReflectiveOperationException e) {
                last = e;
            } catch (RuntimeException e) {
                last = new ReflectiveOperationException(e);
            }
        }
        throw last;
    }

    private static Object defaultValue(Class<?> t) {
        if (t == boolean.class) {
            return false;
        }
        if (t == char.class) {
            return '\0';
        }
        if (t == float.class || t == double.class) {
            return t == float.class ? (Object) 0f : (Object) 0d;
        }
        if (t.isPrimitive()) {
            return t == long.class ? (Object) 0L : t == int.class ? (Object) 0 : t == short.class ? (Object) (short) 0 : (Object) (byte) 0;
        }
        return null;
    }
}
