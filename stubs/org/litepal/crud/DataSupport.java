/*
 * Stand-in for LitePal's DataSupport (the library is not served here): a model's non-static fields
 * are the columns of a table named after its class, in Android's SQLite. Only the members the app
 * calls: save(), where(...).find(Class), deleteAll(Class, ...). Values are bound as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value == null ? null : value.toString());
            }
            return LitePal.getDatabase().insert(table(getClass()), null, values) != -1;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(table(modelClass), ClusterQuery.selection(conditions),
                ClusterQuery.arguments(conditions));
    }

    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Creates the model's table on first use and returns its name.
     */
    static String table(Class<?> modelClass) {
        String name = modelClass.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("create table if not exists " + name + " (id integer primary key autoincrement");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(" text");
        }
        SQLiteDatabase database = LitePal.getDatabase();
        database.execSQL(sql.append(")").toString());
        return name;
    }
}
