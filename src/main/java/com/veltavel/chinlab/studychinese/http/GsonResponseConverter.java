/*
 * Turns a response body into the expected type in two passes over the same JSON text. It first
 * reads only the common fields into HttpBaseBean. It parses the full body into responseType only
 * when the state is absent or equals one of three accepted codes. Any other state becomes a
 * ResultException carrying the server's state and message. Retrofit calls convert, which casts its
 * argument to ResponseBody.
 */
package com.veltavel.chinlab.studychinese.http;

import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseConverter<T> implements Converter {
    private final Gson gson;
    private final Type responseType;

    public GsonResponseConverter(Gson gson, Type responseType) {
        this.gson = gson;
        this.responseType = responseType;
    }

    public T parseResponse(ResponseBody responseBody) throws IOException {
        // string() consumes the whole body, so the text is kept here and parsed twice rather than
        // read from the body again.
        String json = responseBody.string();

        // 先解析所有json
        HttpBaseBean baseBean = gson.fromJson(json, HttpBaseBean.class);
        if (baseBean.getState() == null ||
                baseBean.getState().equals(ConstantCodes.codeZero) ||
                baseBean.getState().equals(ConstantCodes.code10099) ||
                baseBean.getState().equals(ConstantCodes.code10100)) {

            // 再根据需要解析json
            T result = gson.fromJson(json, responseType);
            return result;

        } else {
            HttpBaseBean resultBase = gson.fromJson(json, HttpBaseBean.class);
            throw new ResultException(resultBase.getState(), resultBase.getMessage());
        }
    }

    @Override
    public Object convert(Object value) throws IOException {
        return this.parseResponse((ResponseBody) value);
    }
}
