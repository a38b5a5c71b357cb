/*
 * Maps annotated Java objects to rows of an SQLite database through reflection. A class's Table
 * annotation names its table, and each field's Column annotation gives a column name and a numeric
 * type code that readRow and buildContentValues use to read or write that field. Instance
 * operations put a connection from dbHelper into the shared database field for one call, then
 * close and null it before returning, so each call opens its own connection. Every instance
 * operation locks the DbConfig held in table, so stores sharing one config object run one at a
 * time, and saveOrUpdate nests query, insert and update under that same reentrant lock. Failures
 * of the database calls go to ErrorReporter rather than to the caller, who sees an empty result or
 * no change instead.
 */
package app.navi.lbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EntityStore {
    /**
     * One DbConfig per config class, created on the first getInstance call for that class and
     * reused afterwards.
     */
    public static Map<Class<? extends DbConfig>, DbConfig> instances = new HashMap<Class<? extends DbConfig>, DbConfig>();
    /**
     * Connection for the call in progress; each instance operation sets it, uses it, then closes
     * and nulls it, and getWritableDatabase and query reuse it when it is already set.
     */
    public SQLiteDatabase database;
    public DbOpenHelper dbHelper;
    /**
     * Config passed to the constructor; besides naming the database it is the monitor every
     * instance operation synchronizes on.
     */
    public DbConfig table;

    /**
     * Builds the helper from the application context and the config's name and version. If that
     * throws, the error is only printed and dbHelper stays null; later uses of it then fail inside
     * try blocks, so getWritableDatabase returns null and query returns an empty list.
     */
    public EntityStore(Context context, DbConfig config) {
        try {
            this.dbHelper = new DbOpenHelper(context.getApplicationContext(),
                    config.getDbName(),
                    config.getDbVersion(),
                    config);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.table = config;
    }

    /**
     * Returns the cached DbConfig for cls, creating it with its public no-argument constructor on
     * the first call; the method lock keeps two threads from creating two instances of one class.
     * Instantiation errors propagate and nothing is cached.
     */
    public static synchronized DbConfig getInstance(Class<? extends DbConfig> cls) throws IllegalAccessException, InstantiationException {
        if (instances.get(cls) == null) {
            DbConfig instance = cls.newInstance();
            instances.put(cls, instance);
        }
        return instances.get(cls);
    }

    /**
     * Returns null when the class has no Table annotation; callers pass the result to getTableName
     * and return early on the null name.
     */
    public static <T> Table getTable(Class<T> entityClass) {
        Annotation annotation = entityClass.getAnnotation(Table.class);
        if (annotation == null) {
            return null;
        }
        return (Table) annotation;
    }

    /**
     * Joins entries as key = 'value' with " and ", each value quoted by sqlEscapeString (an
     * apostrophe inside is doubled). For example {a=1, b=x} gives "a = '1' and b = 'x'", in map
     * iteration order. An empty map gives "".
     */
    public static String buildWhereClause(Map<String, String> criteria) {
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for (String k : criteria.keySet()) {
            if (isFirst) {
                isFirst = false;
                builder.append(k).append(" = ").append(DatabaseUtils.sqlEscapeString(criteria.get(k)));
            } else {
                builder.append(" and ").append(k).append(" = ").append(DatabaseUtils.sqlEscapeString(criteria.get(k)));
            }
        }
        return builder.toString();
    }

    /**
     * Deletes the rows matched by whereClause, which is used as given with no bound arguments; a
     * null clause makes SQLiteDatabase.delete remove every row of the table. Does nothing when the
     * class has no table name or no writable connection can be opened.
     */
    public final <T> void delete(String whereClause, Class<T> entityClass) {
        synchronized (this.table) {
            Table tableInfo = getTable(entityClass);
            String tableName = getTableName(tableInfo);
            if (android.text.TextUtils.isEmpty(tableName)) {
                return;
            }
            this.database = getWritableDatabase();
            if (this.database == null) {
                return;
            }

            try {
                this.database.delete(tableName, whereClause, null);
            } catch (Throwable e) {
                ErrorReporter.report(e, "dbs", "dld");
            } finally {
                if (this.database != null) {
                    this.database.close();
                    this.database = null;
                }
            }
        }
    }

    /**
     * Chooses the write by running the same whereClause as a query: no matching rows gives insert,
     * one or more gives update of every matching row, so a clause matching 2 rows overwrites both
     * with this entity. The nested calls take the same table monitor again, which Java monitors
     * allow, so no other operation can run between the query and the write. A null clause makes
     * query return an empty list, so the entity is inserted.
     */
    public final void saveOrUpdate(Object entity, String whereClause) {
        synchronized (this.table) {
            List<?> selectResult = query(whereClause, entity.getClass(), false);
            if (selectResult.size() == 0) {
                insert(entity);
                return;
            } else {
                update(whereClause, entity);
                return;
            }
        }
    }

    /**
     * Writes one row from the entity's Column fields into the given open database without opening,
     * closing or locking anything, which lets insertAll call it inside its transaction. Returns
     * without writing when the class has no table name or database is null.
     */
    public static <T> void insert(SQLiteDatabase database, T entity) {
        Table tableAnnotation = getTable(entity.getClass());
        String tableName = getTableName(tableAnnotation);
        if (android.text.TextUtils.isEmpty(tableName)) {
            return;
        }
        if (database == null) {
            return;
        }
        ContentValues values = buildContentValues(entity, tableAnnotation);
        database.insert(tableName, null, values);
    }

    /**
     * Inserts all entities on one connection in one transaction, so either every row is committed
     * or, when an exception leaves the loop, none is. An empty list returns before any connection
     * is opened.
     */
    public final <T> void insertAll(List<T> entityList) {
        synchronized (this.table) {
            if (entityList.size() == 0) {
                return;
            }
            this.database = getWritableDatabase();
            if (this.database == null) {
                return;
            }
            try {
                this.database.beginTransaction();
                for (Object entity : entityList) {
                    insert(this.database, entity);
                }
                // Reached only when every insert returned normally; without this call,
                // endTransaction below rolls the whole batch back.
                this.database.setTransactionSuccessful();
            } catch (Throwable e) {
                ErrorReporter.report(e, "dbs", "ild");
            } finally {
                boolean transactionSuccessful = true;
                try {
                    // endTransaction runs only while a transaction is open, which is not the case
                    // when beginTransaction itself threw.
                    transactionSuccessful = this.database.inTransaction();
                    if (transactionSuccessful) {
                        this.database.endTransaction();
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e, "dbs", "ild");
                }
                try {
                    this.database.close();
                    this.database = null;
                } catch (Throwable e) {
                    ErrorReporter.report(e, "dbs", "ild");
                }
            }
        }
    }

    // when silent is set, errors are not passed to the error reporter
    public final <T> List<T> query(String whereClause, Class<T> entityClass, boolean silent) {
        // Builds one entity per matching row through readRow, opening a readable connection when
        // none is set. The list is returned even after a failure, holding the rows read before it;
        // a missing table name, a null whereClause or a failed open gives an empty list. The
        // connection is closed and nulled at the end, as in the write operations.
        synchronized (this.table) {
            List<T> result = new ArrayList<T>();
            Table tableInfo = getTable(entityClass);
            String tableName = getTableName(tableInfo);
            if (this.database == null) {
                try {
                    this.database = this.dbHelper.getReadableDatabase();
                } catch (Throwable e) {
                    if (!silent) {
                        ErrorReporter.report(e, "dbs", "grd");
                    } else {
                        e.printStackTrace();
                    }
                }
            }
            if (this.database == null || TextUtils.isEmpty(tableName) || whereClause == null) {
                return result;
            }
            Cursor cursor = null;
            try {
                // The clause is passed with no selection arguments, so values must already be
                // quoted inside it, for example by buildWhereClause; null columns selects every
                // column.
                cursor = this.database.query(tableName, null, whereClause, null, null, null, null);
                if (cursor == null) {
                    this.database.close();
                    this.database = null;
                } else {
                    while (cursor.moveToNext()) {
                        result.add(readRow(cursor, entityClass, tableInfo));
                    }
                }
            } catch (Throwable e) {
                if (!silent) {
                    ErrorReporter.report(e, "dbs", "sld");
                }
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable e) {
                        if (!silent) {
                            ErrorReporter.report(e, "dbs", "sld");
                        }
                    }
                }
                try {
                    if (this.database != null) {
                        this.database.close();
                        this.database = null;
                    }
                } catch (Throwable e) {
                    if (!silent) {
                        ErrorReporter.report(e, "dbs", "sld");
                    }
                }
            }
            return result;
        }
    }

    /**
     * Creates the entity through its declared no-argument constructor, which may be private since
     * it is made accessible, then fills each Column field from the cursor column of that name.
     * Only fields declared on the class itself are read, or only those of its direct superclass
     * when the Table sets useSuperclass. Reflection errors propagate, which in query ends the row
     * loop.
     */
    public static <T> T readRow(Cursor cursor, Class<T> entityClass, Table tableInfo) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Field[] fields = getFields(entityClass, tableInfo.useSuperclass());
        Constructor constructor = entityClass.getDeclaredConstructor(new Class[0]);
        constructor.setAccessible(true);
        Object entity = constructor.newInstance(new Object[0]);
        int length = fields.length;
        int i = 0;
        while (i < length) {
            Field field = fields[i];
            field.setAccessible(true);
            Column columnAnnotation = field.getAnnotation(Column.class);
            if (columnAnnotation != null) {
                int type = columnAnnotation.columnType();
                int columnIndex = cursor.getColumnIndex(columnAnnotation.columnName());
                // The type code picks the cursor getter: 1 short, 2 int, 3 float, 4 double, 5
                // long, 6 String, 7 byte array; any other code leaves the field at its constructor
                // value.
                switch (type) {
                    case 1:
                        field.set(entity, Short.valueOf(cursor.getShort(columnIndex)));
                        break;
                    case 2:
                        field.set(entity, Integer.valueOf(cursor.getInt(columnIndex)));
                        break;
                    case 3:
                        field.set(entity, Float.valueOf(cursor.getFloat(columnIndex)));
                        break;
                    case 4:
                        field.set(entity, Double.valueOf(cursor.getDouble(columnIndex)));
                        break;
                    case 5:
                        field.set(entity, Long.valueOf(cursor.getLong(columnIndex)));
                        break;
                    case 6:
                        field.set(entity, cursor.getString(columnIndex));
                        break;
                    case 7:
                        field.set(entity, cursor.getBlob(columnIndex));
                        break;
                    default:
                        break;
                }
            }
            i++;
        }
        return (T) entity;
    }

    /**
     * Uses the same fields and type codes as readRow, so a class reads back what it writes only
     * when both sides see the same codes. Fields with no Column annotation or an unknown code are
     * left out. Each field must suit the getter its code picks: getInt on a long field, for
     * example, throws IllegalArgumentException, which the catches below do not handle.
     */
    public static ContentValues buildContentValues(Object entity, Table tableAnnotation) {
        ContentValues contentValues = new ContentValues();
        for (Field field : getFields(entity.getClass(), tableAnnotation.useSuperclass())) {
            field.setAccessible(true);
            Column columnAnnotation = field.getAnnotation(Column.class);
            if (columnAnnotation != null) {
                switch (columnAnnotation.columnType()) {
                    case 1:
                        try {
                            contentValues.put(columnAnnotation.columnName(), Short.valueOf(field.getShort(entity)));
                            break;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            break;
                        }
                    case 2:
                        try {
                            contentValues.put(columnAnnotation.columnName(), Integer.valueOf(field.getInt(entity)));
                            break;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            break;
                        }
                    case 3:
                        try {
                            contentValues.put(columnAnnotation.columnName(), Float.valueOf(field.getFloat(entity)));
                            break;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            break;
                        }
                    case 4:
                        try {
                            contentValues.put(columnAnnotation.columnName(), Double.valueOf(field.getDouble(entity)));
                            break;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            break;
                        }
                    case 5:
                        try {
                            contentValues.put(columnAnnotation.columnName(), Long.valueOf(field.getLong(entity)));
                            break;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            break;
                        }
                    case 6:
                        try {
                            contentValues.put(columnAnnotation.columnName(), (String) field.get(entity));
                            break;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            break;
                        }
                    case 7:
                        try {
                            contentValues.put(columnAnnotation.columnName(), (byte[]) field.get(entity));
                            break;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            break;
                        }
                    default:
                        break;
                }
            }
        }
        return contentValues;
    }

    /**
     * Returns only the fields declared directly on the class, or only those of its immediate
     * superclass when isSupperClass is set; fields further up the hierarchy are never included. A
     * null class gives null.
     */
    public static Field[] getFields(Class<?> entityClss, boolean isSupperClass) {
        if (entityClss == null) {
            return null;
        }
        if (isSupperClass) {
            return entityClss.getSuperclass().getDeclaredFields();
        }
        return entityClss.getDeclaredFields();
    }

    /**
     * Reuses the current connection when it is open and writable; a read-only one is closed and
     * replaced by a writable one from dbHelper. On failure the error is reported and the current
     * field value is returned, which is null when nothing was open.
     */
    public final SQLiteDatabase getWritableDatabase() {
        try {
            if (!(this.database != null && this.database.isReadOnly()) && this.database != null) {
                return this.database;
            }
            if (this.database != null) {
                this.database.close();
            }
            this.database = this.dbHelper.getWritableDatabase();
            return this.database;
        } catch (Throwable e) {
            ErrorReporter.report(e, "dbs", "gwd");
            return this.database;
        }
    }

    /**
     * Accepts null so callers can pass getTable's result straight in and test the name with
     * isEmpty.
     */
    public static <T> String getTableName(Table table) {
        if (table == null) {
            return null;
        }
        return table.tableName();
    }

    /**
     * Overwrites every row matched by whereClause with all of the entity's Column values, so
     * fields still at their defaults overwrite stored values too; a null clause updates every row.
     * The values are built before a connection is opened, so a failure there opens none.
     */
    public final <T> void update(String whereClause, Object entity) {
        synchronized (this.table) {
            if (entity == null) {
                return;
            }
            Table tableInfo = getTable(entity.getClass());
            String tableName = getTableName(tableInfo);
            if (android.text.TextUtils.isEmpty(tableName)) {
                return;
            }
            ContentValues values = buildContentValues(entity, tableInfo);
            this.database = getWritableDatabase();
            if (this.database == null) {
                return;
            }

            try {
                this.database.update(tableName, values, whereClause, null);
            } catch (Throwable e) {
                ErrorReporter.report(e, "dbs", "udd");
            } finally {
                if (this.database != null) {
                    this.database.close();
                    this.database = null;
                }
            }
        }
    }

    /**
     * Opens a writable connection, writes through the static insert and closes it; a failure is
     * reported, and the caller gets no sign of it.
     */
    public final <T> void insert(T entity) {
        synchronized (this.table) {
            this.database = getWritableDatabase();
            if (this.database == null) {
                return;
            }
            try {
                insert(this.database, entity);
            } catch (Throwable e) {
                ErrorReporter.report(e, "dbs", "itd");
            } finally {
                if (this.database != null) {
                    this.database.close();
                    this.database = null;
                }
            }
        }
    }
}
