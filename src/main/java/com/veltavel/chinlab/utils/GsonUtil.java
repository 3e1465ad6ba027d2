/*
 * Provides one lazily created instance that converts between JSON and objects, using a new Gson
 * for each call.
 */
package com.veltavel.chinlab.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static GsonUtil instance;

    public static GsonUtil getInstance(){
        if(instance==null) {
            instance = new GsonUtil();
        }
        return instance;
    }

    public Object fromJson2(String json,Class<?> cls){
        Object obj;
        try {
            Gson gson=new Gson();
            obj = gson.fromJson(json, cls);
        }catch(Exception e){
            // Any parsing failure gives null instead of an exception.
            obj=null;
        }
        return obj;
    }

    public String toJson2(Object obj) {
        Gson gson=new Gson();
        return gson.toJson(obj);
    }

}
