/*
 * Uploads a local file to Qiniu storage in two steps. fetchTokenAndUpload asks ApiService for an
 * upload token and, when the token comes back with the success state, passes it to uploadFile.
 * uploadFile configures an UploadManager and sends the file under the given key. The caller learns
 * the outcome through UploadCallback and gets the same UpBean back in each case.
 */
package com.veltavel.chinlab.utils;

import android.util.Log;

import com.veltavel.chinlab.bean.UpBean;
import com.veltavel.chinlab.bean.UptokenBean;
import com.veltavel.chinlab.listener.UploadCallback;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class QiniuUploader {

    /**
     *  userId  用户id
     *  filePath 本地地址
     *  fileKey  服务器端文件名
     *  UploadCallback 回调接口
     *
     */
    public static void fetchTokenAndUpload(ApiService api, String userId, final String filePath, final String fileKey, final UpBean upBean, final UploadCallback callback, String typeId) {
        // The token request runs on an IO thread, and its result is delivered on the main thread.
        Observable<UptokenBean> resutlObservable = api.getUploadToken(userId, typeId).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
        Observer<UptokenBean> observer = new Observer<UptokenBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(UptokenBean o) {
                handleUptoken(o);
            }

            @Override
            public void onError(Throwable e) {
                // A failed token request is logged and reported through onUploadFailed.
                Log.e("throwable", String.valueOf(e.getMessage()), e);
                // Reports the caller's fileKey, since no upload took place.
                callback.onUploadFailed(fileKey, upBean);
            }

            @Override
            public void onComplete() {
            }

            public void handleUptoken(UptokenBean uptokenBean) {
                // Only a state equal to ConstantCodes.codeZero leads to an upload; any other state
                // ends the flow without a callback.
                if(uptokenBean.getState().equals(ConstantCodes.codeZero)){
                    String uptoen = uptokenBean.getData().getUptoken();
                    //第二步 运行上传操作
                    uploadFile(uptoen, filePath, fileKey, callback, upBean);
                }
            }
        };
        resutlObservable.subscribe(observer);
    }


    /**
     *  upToken : tocken
     *  filePath : file Path
     *  fileKey:    服务器端文件名
     *  UploadCallback 回调接口
     *
     */
    public static void uploadFile(String upToken, String filePath, final String fileKey, final UploadCallback callback, final UpBean upBean) {
        // Files larger than 1 MB are sent in 512 KB chunks, and timeouts are in seconds. Without a
        // configured upload host, HTTPS and the fixed zone0 are used; with one, uploads go over
        // plain HTTP to that host.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .useHttps(ApiUrls.getUploadHost() == null)  //是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .zone(ApiUrls.getUploadHost() == null ? FixedZone.zone0 : new FixedZone(new String[]{ApiUrls.getUploadHost()})) // 设置区域
                .build();

        UploadManager uploadManager = new UploadManager(config);
        File file = null;

        if (filePath != null) {
             file = new File(filePath);

            // A missing file is created empty, so the put call below receives a zero-byte file.
            if (!file.exists()) {
                //创建文件
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }

        //进行上传
        uploadManager.put(file, fileKey, upToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Success reports the key returned by the server; failure reports the
                        // caller's fileKey.
                        if(info.isOK()){
                            callback.onUploadSuccess(key, upBean);
                            Log.i("qiniures", res.toString());
                        } else {
                            Log.i("qiniu", "Upload Fail");
                            callback.onUploadFailed(fileKey, upBean);
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }



}
