/*
 * Stores and reads values in named SharedPreferences files. Simple values go through put and get,
 * which pick the typed setter or getter from the value's runtime type. Lists and arbitrary objects
 * are Java-serialized, Base64-encoded and kept as strings, then read back by getList and
 * getObject. Every write finishes through EditorCompat, which calls apply where the Editor class
 * has it and commit otherwise.
 */
package com.veltavel.chinlab.studychinese.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import junit.framework.Assert;

/**
 * SharedPreference存储工具类
 */
public class SharedPrefsUtil {


    /**
     * Returns null when the key is absent or decoding fails; the cast is unchecked, so a stored
     * object of another type surfaces as ClassCastException where the caller assigns the result. A
     * serialized null written by putSerialized also reads back as null.
     */
    public static  <T> T getObject(Context context, String fileName, String key, Class<T> clz) {
        T result =null;
        SharedPreferences userInfo = context.getSharedPreferences (fileName, Context.MODE_PRIVATE);
        if (userInfo.contains (key)) {
            //converting string into object
            byte[] inputBytes = Base64.decode (userInfo.getString (key, null), Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream (inputBytes);
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream (byteArrayInputStream);
                Assert.assertNotNull (objectInputStream);
                // readObject rebuilds the object from the bytes, so its class must still be
                // loadable; a ClassNotFoundException is printed and null is returned.
                result = (T) objectInputStream.readObject ();
            } catch (IOException e) {
                e.printStackTrace ();
            } catch (ClassNotFoundException e) {
                e.printStackTrace ();
            }finally {
                try {
                    byteArrayInputStream.close ();
                    if(objectInputStream!=null){
                        objectInputStream.close ();
                    }
                } catch (IOException e) {
                    e.printStackTrace ();
                }
            }

        }
        return result;

    }

    /**
     * A missing key yields "", which decodes to no bytes; the ObjectInputStream constructor then
     * throws EOFException, caught below, so the result is null.
     */
    public static List getList(Context ctx, String preferenceName, String key) {
        // Take preference
        SharedPreferences sp = ctx.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // Get saved string
        String savedString = sp.getString(key, "");
        // Decode saved string from base of 64 encoding
        byte[] decodedBytes = android.util.Base64.decode(savedString.getBytes(), android.util.Base64.DEFAULT);
        // Initialize bytes array input stream
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decodedBytes);
        List result = null;
        try {
            // Initialize object input stream with byte array input stream
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // Get object from input stream and store it in list object
            result = (List) objectInputStream.readObject();
            // Close object input stream
            objectInputStream.close();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes every key in the file, not only those written by this class.
     */
    public static  void clearAll(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.clear();
        EditorCompat.apply(editor);
    }

    /**
     * 存基本类型
     * @param context
     * @param fileName
     * @param key
     * @param object
     */
    public static  void put(Context context, String fileName, String key, Object object) {
        // The value's runtime type picks the setter, checked in the order Set, String, Integer,
        // Boolean, Float, Long; anything else, e.g. a Double 1.5, is saved as its toString text
        // "1.5", which get returns only for a String default. A null object reaches
        // object.toString() and throws NullPointerException.
        SharedPreferences sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        Editor editor = sp.edit();
        if (object instanceof Set) {
            // A Set goes straight to putStringSet, so its elements must be Strings.
            editor.putStringSet(key, (Set) object);

        } else {
            if (object instanceof String) {
                editor.putString(key, (String) object);

            } else {
                if (object instanceof Integer) {
                    editor.putInt(key, (Integer) object);

                } else {
                    if (object instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) object);

                    } else {
                        if (object instanceof Float) {
                            editor.putFloat(key, (Float) object);

                        } else {
                            if (object instanceof Long) {
                                editor.putLong(key, (Long) object);

                            } else {
                                editor.putString(key, object.toString());

                            }

                        }
                    }
                }

            }
        }
        EditorCompat.apply(editor);
    }

    /**
     * 保存列表
     * @param ctx
     * @param preferenceName
     * @param key
     * @param mGsonList
     */
    public static void putList(Context ctx, String preferenceName, String key, List mGsonList) {
        // Take preference
        SharedPreferences sp = ctx.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // Take editor to edit shared preference
        Editor editor = sp.edit();
        // Initialize array output stream
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

        // An element that is not Serializable makes writeObject throw NotSerializableException; it
        // is printed, and apply then runs with nothing staged, leaving the old value in place.
        try {
            // Initialize object output stream
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            // Write list object in object output stream
            objectOutputStream.writeObject(mGsonList);
            // Encode byte array output stream to base of 64 encoding
            String encodeString = new String(android.util.Base64.encode(arrayOutputStream.toByteArray(), android.util.Base64.DEFAULT));
            // Add string in editor with key
            editor.putString(key, encodeString);
            // Close object output stream
            objectOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();

        }
        EditorCompat.apply(editor);
    }

    /**
     * 序列化保存对象
     * @param context
     * @param fileName
     * @param key
     * @param object
     */
    public static  void putSerialized(Context context, String fileName, String key, Object object){
        // Opened with MODE_MULTI_PROCESS, while the other methods here open the same files with
        // MODE_PRIVATE. A null object stores a serialized null.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS);
        // Take editor to edit shared preference
        Editor editor = sp.edit();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        ObjectOutputStream out = null;
        try {
            try {
                out = new ObjectOutputStream(byteArrayOutputStream);
                // Serializes to memory, then stores the Base64 text; on an IOException nothing is
                // staged, so the old value stays.
                out.writeObject(object);
                String encodedString = new String(android.util.Base64.encode(byteArrayOutputStream.toByteArray(), android.util.Base64.DEFAULT));

                editor.putString(key, encodedString);
                EditorCompat.apply(editor);
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("exception", String.valueOf(e.getMessage()));
            }
        } finally {
            try {
                byteArrayOutputStream.close();
                if (out != null) {
                    out.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        EditorCompat.apply(editor);


    }

    /**
     * 获取保存的数据
     * @param context
     * @param fileName
     * @param key
     * @param defaultObject
     * @return
     */
    public static  Object get(Context context, String fileName, String key, Object defaultObject) {
        // The default's type picks the getter; if the stored value has another type, the
        // SharedPreferences getter throws ClassCastException. Any other default, including null or
        // a Double, returns null without reading.
        SharedPreferences sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        if (defaultObject instanceof Set) {
            return sp.getStringSet(key, (Set) defaultObject);

        } else {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);

            } else {
                if (defaultObject instanceof Integer) {
                    return sp.getInt(key, (Integer) defaultObject);

                } else {
                    if (defaultObject instanceof Boolean) {
                        return sp.getBoolean(key, (Boolean) defaultObject);

                    } else {
                        if (defaultObject instanceof Float) {
                            return sp.getFloat(key, (Float) defaultObject);

                        } else {
                            if (defaultObject instanceof Long) {
                                return sp.getLong(key, (Long) defaultObject);

                            }

                        }

                    }

                }

            }

        }
        return null;
    }


    /**
     * Wrapper for {@code SharedPreferences.Editor.apply()}, falling back to {@code commit()}
     * when {@code apply()} is not available.
     */
    private static class EditorCompat {

        /**
         * Looked up once when EditorCompat is first used and reused for every write.
         */
        private static final Method applyMethod = findApplyMethod();

        /**
         * Returns the method {@code SharedPreferences.Editor.apply()} if there is one.
         */
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            // null makes apply go straight to commit.
            return null;
        }

        /**
         * 提交事务
         * @param editor
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // If invoking apply throws, the exception is printed and the code falls
                    // through to commit, so the write is still attempted.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            // Fallback
            editor.commit();
        }

    }
}
