/*
 * Fetches tokens through the ApiService and reports them to a TokenCallback. Each request
 * subscribes on the RxJava io scheduler and delivers results on the Android main thread, so
 * callback methods run on the UI thread. A login-expired state, code10004, becomes toLogin; other
 * error states produce no callback.
 */
package com.veltavel.chinlab.utils;

import com.veltavel.chinlab.bean.Token7Bean;
import com.veltavel.chinlab.bean.TokenBean;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TokenFetcher {
    /**
     * Requests the upload token through getDownloadToken. Only state codeZero calls back;
     * downloadName is echoed to get7Token.
     */
    public static void fetchUploadToken(ApiService apiService, final String downloadName, final TokenCallback callback, String type) {
        apiService.getDownloadToken(downloadName, type).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                handleToken((Token7Bean) value);
            }

            public void handleToken(Token7Bean tokenBean) {
                if (tokenBean.getState().equals(ConstantCodes.codeZero)) {
                    // Spaces in the upload token are percent-encoded, so "a b" becomes "a%20b".
                    // The third argument to get7Token is always null here.
                    String response = tokenBean.getData().getUptoken().replace(" ", "%20");
                    callback.get7Token(response, downloadName, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only a ResultException with state code10004 is handled; network errors and other
                // states end the request without any callback.
                if (e instanceof ResultException && ((ResultException) e).getState().equals(ConstantCodes.code10004)) {
                    callback.toLogin();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests the session token for sessionKey and userId and, when the state is codeZero, passes
     * the response's data string to getToken.
     */
    public static void fetchToken(ApiService apiService, final String sessionKey, final String userId, final TokenCallback callback) {
        apiService.getToken(sessionKey, userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                handleToken((TokenBean) value);
            }

            public void handleToken(TokenBean tokenBean) {
                // Unlike fetchUploadToken, this also checks code10004 in a successful response
                // body, so an expired login is reported whether it arrives as a body state or as a
                // ResultException.
                if (tokenBean.getState().equals(ConstantCodes.codeZero)) {
                    String response = tokenBean.getData();
                    callback.getToken(response);
                } else if (tokenBean.getState().equals(ConstantCodes.code10004)) {
                    callback.toLogin();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    String state = ((ResultException) e).getState();
                    if (state.equals(ConstantCodes.code10004)) {
                        callback.toLogin();
                    } else if (state.equals(ConstantCodes.code9001)) {
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
