/*
 * Saves values in one private SharedPreferences file named by spFileName and reads strings back
 * from it. saveValue chooses a typed put from the value's runtime class, removes the key on null,
 * and writes any other object as Gson JSON. It then hands the editor to EditorApplier, which uses
 * apply when reflection finds it and otherwise commits. getStringValue reads the same file, so a
 * non-primitive object saved here comes back as its JSON text.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpUtils {

    /**
     * Public and mutable: changing it moves both saving and reading to another preferences file.
     */
    public static String spFileName = "sp_file_name";

    /**
     * 保存值,可以是任何类型
     *
     * @param context 上下文
     * @param keys    键
     * @param object  数值
     */
    public static void saveValue(Context context, String keys, Object object) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(keys, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(keys, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(keys, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(keys, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(keys, (Long) object);
        } else if (object == null) {
            editor.remove(keys);
        } else {
            // Example: a list holding "a" and "b" is stored as the JSON string ["a","b"] under the
            // key.
            Gson gson = new Gson();
            editor.putString(keys, gson.toJson(object));
        }
        EditorApplier.applyEditor(editor);
    }

    /**
     * 获取值
     */

    public static String getStringValue(Context context, String keys, String defaultStr) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        String data = sp.getString(keys, defaultStr);
        return data;
    }

    /**
     * SPEditor安全的apply和commit方法
     *
     */
    public static class EditorApplier {

        /**
         * Null when the platform's editor has no apply method; applyEditor then falls back to
         * commit.
         */
        public static final Method applyMethod;

        static {
            Method applyMethodVar;
            try {
                applyMethodVar = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                applyMethodVar = null;
            }
            applyMethod = applyMethodVar;
        }

        /**
         * SPEditor安全的apply和commit方法
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is missing or when its reflective call threw one of the caught
            // exceptions.
            editor.commit();
        }
    }
}
