/*
 * Looks up a set of service endpoints and picks one that resolves through the HttpDns SDK and
 * answers a health check, then reports the resolved IP or a failure to an HttpDnsListener.
 * getCurrentEvaluatingUrls tries each entry host in turn for a JSON config and posts the result to
 * a main-thread Handler. The handler swaps mWssList for the config's endpoints and starts
 * updateWssUrl. That resolves the current endpoint's host on a single background executor and
 * posts the IP back. getIp then health-checks the endpoint and either reports success or moves on
 * to the next endpoint. Network work runs serially on the executor, and message handling runs on
 * the main looper.
 */
package com.xs.dynvisit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.core.HttpDnsListener;
import com.core.RequestCallback;
import com.core.entity.BasicUrlsEntity;
import com.core.entity.GingerEndpointsEntity;
import com.core.store.EvaluatingUrlsStore;
import com.xs.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

/**
 * 1.读取评估地址
 * 2。判断评估地址的有效性。
 * 3。获取ip地址
 * 4。判断ip地址有效性
 *
 */

public class HttpDNS {


    /**
     * Bound to the main looper, so getNewUrls and getIp always run on the UI thread, whichever
     * thread posted the message.
     */
    private Handler mHandler;

    /**
     * Position in mWssList of the next endpoint to resolve; updateWssUrl advances it and wraps it
     * back to 0.
     */
    private int mCurrentIndex;
    private HttpDnsService mHttpDNS;
    private static final String TAG = "HttpDns";

    private Context mContext;
    private String mAccountId;
    private String mAppKey;

    /**
     * Counts health-check failures in a round; getIp resets it to 0 once it reaches the size of
     * mWssList and reports failure.
     */
    private int mOkReqeustIndex;

    /**
     * Health-check URL of the endpoint most recently handed to httpDnsReqeust, read later by
     * getIp.
     */
    private String mResolvingUrl;
    /**
     * One worker thread, so DNS lookups and HTTP requests run one at a time in the order they were
     * submitted.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * Message codes that handleMessage switches on.
     */
    private static final int HANDLE_GET_NEW_URLS = 10001;
    private static final int HANDLE_GET_IP = 10000;

    private static final boolean IS_DEBUG = true;


    /**
     * Left null until setHttpDnsListener is called; each notification checks for null first.
     */
    private HttpDnsListener mHttpDnsListener;
    /**
     * Used only when IS_DEBUG is false.
     */
    public static final String[] NATIVE_URLS_RELEASE = {"api.service.example", "gate-01.api.service.example", "gate-02.api.service.example"
            , "gate-03.api.service.example", "203.0.113.10", "203.0.113.20"
    };

    private static final String[] NATIVE_URLS_DEBUG = {"api.service.example", "gate-01.api.service.example", "gate-02.api.service.example"
                , "gate-03.api.service.example", "203.0.113.10", "203.0.113.20", "trial.service.example"};


    /**
     * Candidate endpoint hosts, starting with the entry points and replaced by the config's
     * endpoint list once it is fetched.
     */
    private ArrayList<String> mWssList = new ArrayList<>();

    /**
     * The entry points: the setting chinlab.singsound (host[:port], comma separated) where it
     * points at a replacement of the service, else the debug list.
     */
    private static String[] entryUrls() {
        String setting = System.getProperty("chinlab.singsound");
        return TextUtils.isEmpty(setting) ? NATIVE_URLS_DEBUG : setting.split(",");
    }

    public void setHttpDnsListener(HttpDnsListener listener) {
        this.mHttpDnsListener = listener;

    }

    /**
     * The constructor fills the default endpoints, sets up the SDK service and creates the handler
     * before any request can be made.
     */
    public HttpDNS(Context context, String appKey, String accountId) {
        this.mContext = context;
        this.mAccountId = accountId;
        this.mAppKey = appKey;
        mCurrentIndex = 0;
        initDefaultUrls();
        initHttpDns(context, accountId);
        initHandler();
    }

    private void initDefaultUrls() {
        String[] urls;
        // IS_DEBUG is a constant true, so the entry points (the setting or the debug list) fill
        // mWssList.
        if (IS_DEBUG) {
            urls = entryUrls();
        } else {
            urls = NATIVE_URLS_RELEASE;
        }

        // Appends to the existing list, so calling this more than once would produce duplicate
        // entries.
        Collections.addAll(mWssList, urls);
    }

    /**
     * 初始化 httpdns
     */
    private void initHttpDns(Context context, String accountId) {
        // Uses the application context, so the service does not hold on to the Context passed in.
        mHttpDNS = com.alibaba.sdk.android.httpdns.HttpDns.getService(context.getApplicationContext(), accountId);
        // Lets the SDK hand back cached addresses even after they have expired.
        mHttpDNS.setExpiredIPEnabled(true);
    }

    /**
     * Warms the SDK cache for the config's endpoints as soon as the config is parsed.
     */
    private void initPreResoveHosts(BasicUrlsEntity basicUrlsEntity) {

        GingerEndpointsEntity gingerEndpointsEntity = basicUrlsEntity.getGingerEndpoints();
        if (gingerEndpointsEntity != null) {
            setPreResoveHosts(gingerEndpointsEntity.getEndpoints());
        }
    }

    /**
     * Always returns false, so getCurrentEvaluatingUrls always fetches a fresh config and never
     * reads the stored one.
     */
    private boolean isHaveNewEvaluatingUrls() {
        return false;
    }

    /**
     * May run on the executor thread or the main thread, depending on which step failed.
     */
    private void httpNdsDataFail() {
        if (mHttpDnsListener != null) {
            mHttpDnsListener.httpNdsDataFail();
        }
    }

    /**
     * 获取当前可用的 endpoint_waypoint 列表
     */
    public void getCurrentEvaluatingUrls() {
        // Every result arrives asynchronously, through HANDLE_GET_NEW_URLS and then the listener.
        if (isHaveNewEvaluatingUrls()) {
            sendHandleMessage(HANDLE_GET_NEW_URLS, EvaluatingUrlsStore.getInstance(mContext).getUrls());
        } else {
            getNewEvaluatingUrls();
        }
    }


    /**
     * An empty URL, or one without a scheme text, fails at once without reaching the network.
     */
    private void basicReqeust(String originalUrl, RequestCallback responseCallback) {
        if (TextUtils.isEmpty(originalUrl)) {
            httpNdsDataFail();
            return;
        }


        // The "https" test comes first because every https URL also contains "http".
        if (originalUrl.contains("https")) {
            httpsReqeust(originalUrl, responseCallback);
        } else if (originalUrl.contains("http")) {
            httpReqeust(originalUrl, responseCallback);
        } else {
            httpNdsDataFail();
        }
    }

    /**
     * 请求最新地址
     */
    private void getNewEvaluatingUrls() {
        // The entry list is read again here, so a change to the setting takes effect on the next
        // fetch.
        recursionGetEvaluatingUrls(0, entryUrls(), new RequestCallback() {
            @Override
            public void responseFail() {
                sendHandleMessage(HANDLE_GET_NEW_URLS, "");
            }

            @Override
            public void responseSuccess(String response) {
                // The raw response is stored before parsing, so a malformed body is saved as well.
                EvaluatingUrlsStore.getInstance(mContext).saveUrls(response);
                sendHandleMessage(HANDLE_GET_NEW_URLS, response);
            }
        });
    }


    /**
     * 依次请求各个入口地址获取配置，失败时递归尝试下一个
     */
    private void recursionGetEvaluatingUrls(final int i, final String[] urls, final RequestCallback responseCallback) {
        // Each step is one HTTPS config request. A failure resubmits the next index from the
        // executor thread, so the attempts run strictly one after another.
        Log.w(TAG, "recursion i:" + i + " urls: " + Arrays.toString(urls));


        final int[] index = {i};
        final String[] response = {""};

        // This is the base case. With the seven debug hosts, indices 0 to 6 are tried, and i = 7
        // reports responseFail.
        if (i >= urls.length) {
            if (responseCallback != null) {
                responseCallback.responseFail();
            }

            return;
        }

        try {
            basicReqeust("https://"+urls[i] + "/entry_param_config?application_id="+mAppKey+"&client_type=app", new RequestCallback() {
                @Override
                public void responseSuccess(String jsonData) {
                    response[0] = jsonData;
                    if (responseCallback != null) {
                        responseCallback.responseSuccess(jsonData);
                    }
                }

                @Override
                public void responseFail() {
                    index[0]++;
                    recursionGetEvaluatingUrls(index[0], urls, responseCallback);
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while submitting the request. Network errors arrive
            // through the inner responseFail.
            index[0]++;
            recursionGetEvaluatingUrls(index[0], urls, responseCallback);

        }

    }

    private void initHandler() {
        // Any other message code is ignored.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLE_GET_NEW_URLS:
                        getNewUrls((String) msg.obj);
                        break;
                    case HANDLE_GET_IP:
                        getIp((String) msg.obj);
                        break;
                }
            }
        };
    }


    /**
     * Does nothing until initHandler has run; the constructor calls it last.
     */
    private void sendHandleMessage(int what, String jsonData) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = what;
            message.obj = jsonData;
            mHandler.sendMessage(message);
        }
    }

    /**
     * An empty string means every entry host failed, so the listener gets httpNdsDataFail.
     */
    private void getNewUrls(String jsonData) {

        if (!TextUtils.isEmpty(jsonData)) {
            Log.w(TAG, "HANDLE_GET_NEW_URLS: " + jsonData);
            BasicUrlsEntity basicUrlsEntity = JsonUtils.parseBasicJson(jsonData);
            if (basicUrlsEntity == null) {
                httpNdsDataFail();
                return;
            }
            initPreResoveHosts(basicUrlsEntity);

            GingerEndpointsEntity gingerEndpointsEntity = basicUrlsEntity.getGingerEndpoints();

            if (gingerEndpointsEntity == null) {
                httpNdsDataFail();
                return;
            }

            ArrayList<String> wsspoints = gingerEndpointsEntity.getEndpoints();
            if (wsspoints != null && wsspoints.size() > 0) {
                // The index restarts at the first endpoint of the new list, but mOkReqeustIndex is
                // not reset here.
                mCurrentIndex = 0;
                mWssList = wsspoints;
                //获取ip地址
                updateWssUrl();
            } else {
                httpNdsDataFail();
            }
        } else {
            httpNdsDataFail();
        }
    }

    /**
     * The ip comes from getIpByHostAsync and can be null or empty before the SDK has resolved the
     * host.
     */
    private void getIp(String ip) {
        // The URL used here is the one updateWssUrl resolved, since the index has already been
        // advanced when the message is handled.
        String currentUrl = mResolvingUrl;
        basicReqeust(currentUrl, new RequestCallback() {
            @Override
            public void responseSuccess(String response) {
                Log.w(TAG, "OkReqeust responseSuccess");
                // The check needs both an exact body of "OK" and an IP. An OK reply with no
                // resolved IP still counts as a failure.
                if ("OK".equals(response) && !TextUtils.isEmpty(ip)) {
                    if (mHttpDnsListener != null) {
                        mHttpDnsListener.httpNdsDataSuccess(ip);
                    }
                } else {
                    responseFail();
                }
            }

            @Override
            public void responseFail() {
                Log.w(TAG, "OkReqeust responseFail");


                // With 3 endpoints, failures move the counter 0→1, 1→2 and 2→3, each time trying
                // the next endpoint. The fourth failure sees 3 ≥ 3, resets it and reports failure,
                // so there are four checks in all.
                if (mOkReqeustIndex >= mWssList.size()) {
                    mOkReqeustIndex = 0;
                    httpNdsDataFail();
                } else {
                    mOkReqeustIndex++;
                    updateWssUrl();
                }


            }
        });
    }

    /**
     * Public and called from both the main thread and the executor's response callback.
     */
    public void updateWssUrl() {
        if (mWssList != null && mWssList.size() > 0) {
            //设置可以httpDns 解析的host
            setPreResoveHosts(mWssList);
            //通过 httpdns 请求具体的 ip地址
            mResolvingUrl = getCurrentUrl();
            httpDnsReqeust(mResolvingUrl);
            // For example, with 3 endpoints and the index at 2, the third endpoint is resolved and
            // the index becomes 3, which wraps to 0.
            mCurrentIndex++;
            if (mCurrentIndex >= mWssList.size()) {
                mCurrentIndex = 0;
            }
        }
    }

    private String getCurrentUrl() {
        String cWssUrl = "";
        if (mWssList != null && mWssList.size() > 0) {
            // The empty result makes new URL throw in httpDnsReqeust, and that turns into
            // httpNdsDataFail.
            if (mCurrentIndex >= mWssList.size()) {
                return cWssUrl;
            }

            cWssUrl = mWssList.get(mCurrentIndex);
            // Only the host part matters for DNS; the full URL is reused for the health check.
            cWssUrl = "https://" + cWssUrl + "/healthy_check";
        }

        return cWssUrl;
    }

    private void httpDnsReqeust(String originalUrl) {
        Log.d(TAG, "httpDnsReqeust originalUrl: " + originalUrl);
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(originalUrl);
                    // Returns whatever the SDK has cached without waiting, so a host that has not
                    // been resolved yet gives no IP on this pass.
                    String ip = mHttpDNS.getIpByHostAsync(url.getHost());
                    Log.d(TAG, "httpDns ip: " + ip);
                    sendHandleMessage(HANDLE_GET_IP, ip);

                } catch (Exception e) {
                    httpNdsDataFail();
                }
            }
        });
    }


    private void httpsReqeust(String originalUrl, RequestCallback callback) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    HttpsURLConnection connection = (HttpsURLConnection) new URL(originalUrl).openConnection();

                    // A one-second limit for both connecting and reading keeps a dead host from
                    // blocking the single worker for long.
                    connection.setConnectTimeout(1000);
                    connection.setReadTimeout(1000);

                    Log.w(TAG, "originalUrl: " + originalUrl);

                    DataInputStream in = null;
                    StringBuilder sb = new StringBuilder();
                    try {
                        in = new DataInputStream(connection.getInputStream());


                        int ch = 0;
                        byte[] buffer = new byte[4096];
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        while ((ch = in.read(buffer)) != -1) {
                            bytes.write(buffer, 0, ch);
                        }
                        // Decodes the whole body at once with the platform default charset.
                        sb.append(bytes.toString());
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                        connection.disconnect();
                    }

                    Log.w(TAG, "Response: " + sb.toString());

                    // The callback runs on the executor thread, not the main thread.
                    if (callback != null) {
                        callback.responseSuccess(sb.toString());
                    }
                } catch (Throwable httpEx) {
                    // Any Throwable, including the IOException that getInputStream throws for an
                    // error status, is reported as responseFail.
                    Log.w(TAG, "normal request failed.", httpEx);

                    if (callback != null) {
                        callback.responseFail();
                    }
                }

            }
        });

    }


    private void httpReqeust(String originalUrl, RequestCallback callback) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL originalFullUrl = new URL(originalUrl);
                    HttpURLConnection connection = (HttpURLConnection) originalFullUrl.openConnection();
                    connection.setConnectTimeout(1000);
                    connection.setReadTimeout(1000);

                    DataInputStream in = new DataInputStream(connection.getInputStream());

                    int ch = 0;
                    byte[] buffer = new byte[4096];
                    StringBuilder sb = new StringBuilder();
                    while ((ch = in.read(buffer)) != -1) {
                        // Each chunk is decoded on its own with the default charset.
                        sb.append(new String(buffer, 0, ch));
                    }

                    Log.w(TAG, "Response: " + sb.toString());

                    if (callback != null) {
                        callback.responseSuccess(sb.toString());
                    }
                } catch (Throwable httpEx) {
                    Log.w(TAG, "normal request failed.", httpEx);

                    if (callback != null) {
                        callback.responseFail();
                    }
                }

            }
        });

    }


    /**
     * A null or empty list leaves the SDK's pre-resolve hosts as they are.
     */
    private void setPreResoveHosts(ArrayList<String> pWssCandidatePoints) {
        if (mHttpDNS != null && pWssCandidatePoints != null && pWssCandidatePoints.size() > 0) {
            mHttpDNS.setPreResolveHosts(pWssCandidatePoints);
        }
    }


}
