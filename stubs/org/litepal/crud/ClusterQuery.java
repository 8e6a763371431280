/*
 * Stand-in for LitePal's query object (see DataSupport): where(condition, args...).find(Class).
 */
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    static String selection(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    static String[] arguments(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        String table = DataSupport.table(modelClass);
        try (Cursor cursor = LitePal.getDatabase().query(table, null,
                selection(conditions), arguments(conditions), null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : DataSupport.columns(modelClass)) {
                    // Only String fields are filled in this stub, and fields of other types keep
                    // their defaults. LitePal itself also fills numeric, boolean and other
                    // supported field types.
                    if (field.getType() == String.class) {
                        field.set(model, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
