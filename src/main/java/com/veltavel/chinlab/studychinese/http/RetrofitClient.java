/*
 * Holds one process-wide Retrofit instance. Its OkHttp client adds the app's version name as a
 * "ver" header to every request. It uses the user API base URL, an RxJava 2 call adapter so
 * service methods can return Observable, and a Gson-based converter factory. getInstance creates
 * it lazily. The Context from the first call is the one kept, and later calls ignore theirs.
 */
package com.veltavel.chinlab.studychinese.http;

import android.content.Context;

import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {
    private static volatile RetrofitClient instance;
    private final Context context;
    private Retrofit retrofit;

    private RetrofitClient(Context context) {
        this.context = context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

       // 设置通用参数
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("ver", MyApplication.getInstance().getVersionName());
                return chain.proceed(requestBuilder.build());
            }
        });

        retrofit = new retrofit2.Retrofit.Builder()
                .client(builder.build())
                .baseUrl(ApiUrls.getUserApiUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 添加call adapter返回值适配器
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from building two clients. The volatile field makes the fully constructed instance
     * visible to threads that skip the lock.
     */
    public static RetrofitClient getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient(context);
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
