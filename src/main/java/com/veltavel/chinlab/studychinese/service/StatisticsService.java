/*
 * Collects and uploads study-time statistics and pending recordings for the logged-in user.
 * onCreate stops unless a user with a non-empty id exists, then asks the server for its time,
 * falling back to device seconds, and starts a one-second Timer. Each tick advances serverTime as
 * a local clock. Every 180 ticks it sums stored records by module, uploads the batch, uploads
 * recording files, and sends a zero-length entry when the app process is not running. Each tick
 * also tracks foreground and background and reports once on entering background; upload replies
 * delete records or mark them failed.
 */
package com.veltavel.chinlab.studychinese.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.NetTimer;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.UpBean;
import com.veltavel.chinlab.bean.UpRecordBean;
import com.veltavel.chinlab.listener.UploadCallback;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AppUtils;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.GsonUtil;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.QiniuUploader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class StatisticsService extends Service implements UploadCallback {

    /**
     * Stays null when onCreate returns early, as do apiService and reportTimer, and the service
     * then does nothing.
     */
    private RecordStore database;

    private Timer reportTimer;
    /**
     * Starts at -1, so the first tick makes it 0, and 0 % 180 == 0 triggers an upload pass on that
     * first tick. Later passes follow every 180 ticks, about three minutes apart.
     */
    private int tickCounter = -1;
    /**
     * Held in seconds, seeded from the server and then raised by one each tick, so it follows
     * server time without further requests.
     */
    private long serverTime;
    private ApiService apiService;
    /**
     * Read from preferences on each upload pass and reused by reportCurrentStatus and
     * uploadRecordFiles.
     */
    private String authorization;
    private String userId;
    /**
     * Lets reportCurrentStatus fire only on a change into background: it runs when the state moves
     * from 0 or 2 to 1, not on every background tick.
     */
    private int uploadState = 0;//0: initial 1:in background 2:in foreground
    /**
     * Holds the server-time and status-report subscriptions so that onDestroy can dispose them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate() {
        super.onCreate();
        // 先取到用户数据
        if (UserBean.getInfor() == null) {
            return;
        }

        userId = UserBean.getInfor().getUser_id();
        if (userId == null) {
            return;
        } else {
            if (TextUtils.isEmpty(userId)) {
                return;
            }
        }
        database = RecordStore.getInstance();
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        // The timer starts only after this call answers, in onNext or onError, so serverTime is
        // seeded before the first tick increments it.
        apiService.getServerTime().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NetTimer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(NetTimer bean) {
                        // A missing or blank time falls back to device milliseconds divided by
                        // 1000, which keeps the unit in seconds.
                        if (bean.getTime() != null && !TextUtils.isEmpty(bean.getTime())) {
                            serverTime = Long.parseLong(bean.getTime());
                        } else {
                            serverTime = System.currentTimeMillis() / 1000;
                        }
                        startReportTimer();
                    }

                    @Override
                    public void onError(Throwable e) {
                        serverTime = System.currentTimeMillis() / 1000;
                        startReportTimer();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
     * 切到后台时上报一次存活状态
     */
    private void reportCurrentStatus() {
        // Sends minusStars for the user. Any reply, whatever its content, leads to one entry with
        // time difference "0", an empty module id and the current serverTime; an error is only
        // logged.
        apiService.minusStars(authorization, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpBaseBean value) {
                        Log.e("HttpBaseBean", value.getMessage());
                        ArrayList<StatisticsBean> statisticsBeanArray = new ArrayList<StatisticsBean>();
                        StatisticsBean statisticsBean = new StatisticsBean();
                        statisticsBean.setTime_difference("0");
                        statisticsBean.setModule_id("");
                        statisticsBean.setReport_time(serverTime + "");
                        statisticsBeanArray.add(statisticsBean);
                        uploadStatistics(GsonUtil.getInstance().toJson2(statisticsBeanArray));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("HttpBaseBean", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void startReportTimer() {
        reportTimer = new Timer();
        StatisticsUploadTask statisticsUploadTask = new StatisticsUploadTask();
        // The first run comes one second after scheduling, then one every second on the Timer's
        // own thread.
        reportTimer.schedule(statisticsUploadTask, 1000, 1000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
        // Disposes only the subscriptions that registered in onSubscribe; the upload calls do not
        // add theirs.
        disposables.dispose();
        if (apiService != null) {
            apiService = null;
        }
        serverTime = 0;
        tickCounter = 0;
    }

    /**
     * Runs on the Timer thread once a second and drives all periodic work of the service.
     */
    class StatisticsUploadTask extends TimerTask {

        @Override
        public void run() {
            serverTime += 1;
            tickCounter += 1;
            if (UserBean.getInfor() != null) {
                userId = UserBean.getInfor().getUser_id();

                // The whole pass sits inside one try, so an exception at any step skips the rest
                // of that pass until the next multiple of 180.
                if (tickCounter % 180 == 0) {
                    try {
                        authorization = PrefsHelper.getInstance(StatisticsService.this).getString("authorization");
                        if (authorization == null) {
                            // This return ends the whole tick, so the foreground and background
                            // check at the end of run is skipped as well.
                            return;
                        }
                        if (userId == null) {
                            return;
                        } else {
                            if (TextUtils.isEmpty(userId)) {
                                return;
                            }
                        }
                        // Each stored record is one study period for a module. They are summed
                        // here into at most four entries, for modules "1", "2", "3" and "10".
                        ArrayList<StatisticsFatherBean> statisticsFatherBeans = database.listStatistics(userId);
                        ArrayList<StatisticsBean> statisticsBeanArray = new ArrayList<StatisticsBean>();
                        if (statisticsFatherBeans != null && statisticsFatherBeans.size() > 0) {
                            StatisticsBean statisticsBean = new StatisticsBean();
                            statisticsBean.setModule_id("1");
                            // The offsets +1 to +4 give each summary entry its own report second.
                            statisticsBean.setReport_time((serverTime + 1) + "");

                            StatisticsBean statisticsBean1 = new StatisticsBean();
                            statisticsBean1.setModule_id("2");
                            statisticsBean1.setReport_time((serverTime + 2) + "");

                            StatisticsBean statisticsBean2 = new StatisticsBean();
                            statisticsBean2.setReport_time((serverTime + 3) + "");
                            statisticsBean2.setModule_id("3");

                            StatisticsBean statisticsBean3 = new StatisticsBean();
                            statisticsBean3.setReport_time((serverTime + 4) + "");
                            statisticsBean3.setModule_id("10");

                            int textSecond = 0;
                            int wordSecond = 0;
                            int speakSecond = 0;
                            int juexinSecond = 0;

                            for (int i = 0; i < statisticsFatherBeans.size(); i++) {
                                StatisticsFatherBean statisticsFatherBean = statisticsFatherBeans.get(i);
                                StatisticsBean statisticsBeanChild = statisticsFatherBean.getStatistics();
                                // A record still flagged 1 gets report time serverTime plus its
                                // list index and is flagged 2. A record is therefore stamped only
                                // on the first pass that sees it.
                                if (statisticsFatherBean.isIs_local() == 1) {
                                    statisticsBeanChild.setReport_time((serverTime + i) + "");
                                    statisticsFatherBean.setIs_local(2);
                                }
                                // Integer.parseInt throws on a non-numeric value, and the outer
                                // catch then aborts the pass.
                                int timeDifference = Integer.parseInt(statisticsBeanChild.getTime_difference());
                                // A zero duration still counts as one second. Module "1" records
                                // of 30 and 0 seconds plus a module "3" record of 12 give
                                // textSecond 31 and speakSecond 12, so only the "1" and "3"
                                // summaries are sent.
                                if (timeDifference == 0) {
                                    timeDifference = 1;
                                }
                                // A record with any other module id is written back but adds to no
                                // sum.
                                if (statisticsBeanChild.getModule_id().equals("1")) {
                                    textSecond += timeDifference;
                                } else if (statisticsBeanChild.getModule_id().equals("2")) {
                                    wordSecond += timeDifference;
                                } else if (statisticsBeanChild.getModule_id().equals("3")) {
                                    speakSecond += timeDifference;
                                } else if (statisticsBeanChild.getModule_id().equals("10")) {
                                    juexinSecond += timeDifference;
                                }
                                // The new report time and flag are saved before the upload result
                                // is known.
                                database.updateStatistics(statisticsFatherBeans.get(i));
                            }

                            // A module with no time is left out of the batch.
                            if (textSecond > 0) {
                                statisticsBean.setTime_difference(textSecond + "");
                                statisticsBeanArray.add(statisticsBean);
                            }

                            if (wordSecond > 0) {
                                statisticsBean1.setTime_difference(wordSecond + "");
                                statisticsBeanArray.add(statisticsBean1);
                            }

                            if (speakSecond > 0) {
                                statisticsBean2.setTime_difference(speakSecond + "");
                                statisticsBeanArray.add(statisticsBean2);
                            }
                            if (juexinSecond > 0) {
                                statisticsBean3.setTime_difference(juexinSecond + "");
                                statisticsBeanArray.add(statisticsBean3);
                            }

                            String sentContent = GsonUtil.getInstance().toJson2(statisticsBeanArray);
                            // The raw records are passed along so that the reply can delete them
                            // or mark them failed.
                            uploadFatherBeans(sentContent, statisticsFatherBeans);
                        }
                        // Recording files are sent only when AppUtils.logNetworkType returns true.
                        if (AppUtils.logNetworkType(StatisticsService.this)) {
                            ArrayList<UpRecordBean> listSentences = database.listUpRecords(userId);
                            if (listSentences != null && listSentences.size() > 0) {
                                uploadRecordFiles(listSentences);
                            }
                        }
                        if (!MyApplication.isProcessRunning(getApplicationContext())) {
                            ArrayList<StatisticsBean> statisticsBeanArray1 = new ArrayList<StatisticsBean>();
                            StatisticsBean statisticsBean = new StatisticsBean();
                            statisticsBean.setTime_difference("0");
                            statisticsBean.setModule_id("");
                            statisticsBean.setReport_time(serverTime + "");
                            statisticsBeanArray1.add(statisticsBean);
                            uploadStatistics(GsonUtil.getInstance().toJson2(statisticsBeanArray1));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Checked on every tick, unlike the upload pass, but only while
                // UserBean.getInfor() is non-null. For ticks running, running, not running, not
                // running, the status is reported once, on the third tick.
                if (MyApplication.isProcessRunning(getApplicationContext())) {
                    uploadState = 2;
                } else {
                    if (uploadState != 1) {
                        reportCurrentStatus();
                    }
                    uploadState = 1;
                }
            }
        }
    }

    /**
     * Every callback is empty, so the outcome changes nothing in the database.
     */
    private void uploadStatistics(String sentContent) {
        apiService.createLearnTime(userId, sentContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void uploadFatherBeans(String sentContent, final ArrayList<StatisticsFatherBean> statisticsFatherBeans) {
        apiService.createLearnTime(userId, sentContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean value) {
                        // Only a state equal to ConstantCodes.codeZero counts as success; any
                        // other state, and any transport error, marks the records failed.
                        if (value.getState().equals(ConstantCodes.codeZero)) {
                            markUploadSucceeded(statisticsFatherBeans);
                        } else {
                            markUploadFailed(statisticsFatherBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("StatisticsService", String.valueOf(e.getMessage()));
                        markUploadFailed(statisticsFatherBeans);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets up_state to 2 on each record and saves it, keeping the row instead of deleting it.
     */
    private void markUploadFailed(ArrayList<StatisticsFatherBean> statisticsFatherBeans) {
        for (int i = 0; i < statisticsFatherBeans.size(); i++) {
            statisticsFatherBeans.get(i).setUp_state(2);
            database.updateStatistics(statisticsFatherBeans.get(i));
        }
        Log.e("StatisticsService", "up_fail");
    }

    /**
     * Deletes each record by user id and local_time, using the userId field as it stands when the
     * reply arrives.
     */
    private void markUploadSucceeded(ArrayList<StatisticsFatherBean> statisticsFatherBeans) {
        for (int i = 0; i < statisticsFatherBeans.size(); i++) {
            database.deleteStatistics(userId, statisticsFatherBeans.get(i).getLocal_time());
        }
        Log.e("StatisticsService", "up_success");
    }

    /**
     * Needs a non-empty authorization, which the upload pass sets just before calling this method.
     */
    private void uploadRecordFiles(ArrayList<UpRecordBean> upRecordBeans) {
        if (authorization == null) {
            return;
        } else {
            if (TextUtils.isEmpty(authorization)) {
                return;
            }
        }
        for (int i = 0; i < upRecordBeans.size(); i++) {
            File upFile = new File(upRecordBeans.get(i).getRecord_path());
            // An existing file goes to QiniuUploader with this service as the callback. A record
            // whose file is gone is deleted at once, since there is nothing to upload.
            if (upFile.exists()) {
                QiniuUploader.fetchTokenAndUpload(apiService, authorization,
                        upRecordBeans.get(i).getRecord_path(), upRecordBeans.get(i).getRecord_name(), null, this, "2");
            } else {
                database.deleteRecord(userId, upRecordBeans.get(i).getRecord_name());
            }
        }
    }

    /**
     * 七牛上传成功后删除记录，作业录音同时删除本地文件
     *
     * @param audioId    音频名字
     * @param upBean
     */

    @Override
    public void onUploadSuccess(String audioId, UpBean upBean) {
        database.deleteRecord(userId, audioId);
        // Only names containing "ZY" also have their local file under AppConstants.zyDir removed.
        if (audioId.contains("ZY")) {
            FileUtil.deleteFileSafely(new File(AppConstants.zyDir + audioId));
        }
    }

    /**
     * A failed upload leaves the record in the database.
     */
    @Override
    public void onUploadFailed(String audioId, UpBean upBean) {
    }
}
