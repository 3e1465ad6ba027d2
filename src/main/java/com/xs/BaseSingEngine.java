/*
 * Drives a speech-evaluation engine in the native SSound library. It builds the engine's init JSON
 * (cloud server, offline resource paths, VAD), creates the engine, records or reads audio, feeds
 * it in and reports outcomes to listeners. Most public calls post work to one single-thread
 * executor, so engine creation, start, feed, stop, cancel and delete run in submission order on
 * one thread and share mEngineState, mNewCfg and mStartCfg without locks. Cloud and auto modes
 * first resolve a server address through HttpDNS, whose callbacks then create the engine; native
 * mode creates it directly. Callers must supply mNewCfg and mStartCfg before createEngine and
 * start, because those objects are extended in place.
 */
package com.xs;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.OffLineSourceEnum;
import com.constraint.QuestionTypeEnum;
import com.constraint.ResultBody;
import com.core.HttpDnsListener;
import com.tt.SSound;
import com.xs.dynvisit.HttpDNS;
import com.xs.impl.OnEndCallback;
import com.xs.record.StreamAudioPlayer;
import com.xs.record.StreamAudioRecorder;
import com.xs.res.NativeResource;
import com.xs.utils.AiUtil;
import com.xs.utils.AuthorityUtils;
import com.xs.utils.LocalLog;
import com.xs.utils.NetWorkUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSingEngine implements HttpDnsListener {
    private static final long SD_AVAILABLE_SIZE = 30;
    protected static final String TAG = "BaseSingEngine";
    protected Context mContext;
    protected String mAppKey;
    protected String mSecretKey;
    /**
     * Set by start to the file the recorder writes, and read by playback() and getWavPath; null
     * until the first start reaches the recorder.
     */
    protected String mLastRecordPath;
    protected ResultListener mResultListener;
    protected CoreProvideTypeEnum mCoreProvideTypeEnum = CoreProvideTypeEnum.CLOUD;
    protected ZipMD5Manager mZipMD5Manager;
    protected AudioTypeEnum mAudioType = AudioTypeEnum.WAV;
    protected OffLineSourceEnum mOffLineEnum = OffLineSourceEnum.SOURCE_EN;
    protected AudioErrorCallback mAudioErrorCallback;
    protected OnEndCallback mOnEndCallback;
    protected StreamAudioRecorder mStreamAudioRecorder = null;
    protected StreamAudioPlayer mStreamAudioPlayer = null;
    /**
     * Engine-creation config supplied by setNewCfg; newEngine adds 'cloud', 'native' and 'vad'
     * sections into this same object before passing its text to ssound_new.
     */
    protected JSONObject mNewCfg = null;
    /**
     * Per-session config supplied by setStartCfg; start adds 'vad' and, in auto mode,
     * 'coreProvideType' into it, and playR reads its 'request.coreType'.
     */
    protected JSONObject mStartCfg = null;
    /**
     * Single worker thread: tasks queued here run one at a time in submission order; once delete
     * shuts it down, every method that checks isShutdown becomes a no-op.
     */
    protected ExecutorService mExecutorService;
    protected String mAudioPath;
    /**
     * Fallback cloud address, used when newEngine runs without an HttpDNS-resolved ip.
     */
    protected String mServerAPI = "wss://" + HttpDNS.NATIVE_URLS_RELEASE[0];
    /**
     * Set by selectServerTypeWhenAuto on each start to the mode actually used; playR applies
     * recording-length limits only when it equals the cloud value.
     */
    protected String mResultTag;
    protected String mZipResourceName;
    /**
     * Folder of the unzipped offline resources; cached so later engine builds skip unzipping
     * unless resource checking is on.
     */
    protected String mLocalResourcePath = null;
    protected String mUserNativeZipPath = null;
    protected String mAvdLocalPath = null;
    protected boolean mUseVad = false;
    protected boolean mNeedCheckResource = false;
    protected String mAccountId;
    /**
     * True from the recorder's start-completed callback until its stop-completed callback; while
     * true, start refuses with 70012.
     */
    private boolean mIsRecordStop = false;
    /**
     * True while the engine is being built from an HttpDNS result; updateWssUrl only reacts when
     * this is set.
     */
    protected boolean mIsUseNewEngine = false;
    protected HttpDNS mHttpDNS;
    protected SEIpCallback mSEIpCallback;
    /* native引擎 */
    protected boolean mIsEngineInitSuccess = false;
    /**
     * Native engine handle from ssound_new, passed to every SSound call; 0 means creation failed.
     */
    protected long mEngineState = 0;
    /**
     * VAD timeouts in milliseconds, scaled by buildAvdInitJson; with the default 2000, the init
     * JSON gets maxBeginSil 66 and rightMargin 40 (integer division by 30 and by 50).
     */
    protected long mFrontVadTime = 2000;
    protected long mBackVadTime = 2000;
    protected long mLogEnable = 1;  //默认开启日志
    protected long mLogLevel = 3;  //默认日志级别等级
    protected long mDefaultServerTimeout = 60; // 默认超时时间
    protected long mStartRecordTimeStamp;
    protected long mStopRecordTimeStamp;

    /**
     * Keeps only the application context. The crash file is created up front because buildInitJson
     * points the engine's 'prof.output' at the same path, and an unzip failure inside
     * ZipMD5Manager is reported through buildEndResult as 70013.
     */
    protected BaseSingEngine(Context context) {
        Log.w(TAG, "BaseSingEngine Structure");
        mContext = context.getApplicationContext();
        initLocalLog(context);
        //默认保存路径
        setWavPath(getWavDefaultPath(context));
        String crashPath = AiUtil.getFilesDir(context.getApplicationContext()).getPath() + "/crash.txt"; // 崩溃日志
        AiUtil.createFile(crashPath);
        mZipMD5Manager = new ZipMD5Manager(mContext);
        mZipMD5Manager.setOnUzipErrorListener(new ZipMD5Manager.OnUnzipError() {
            @Override
            public void unZipError() {
                buildEndResult(70013, "space is not enough");
            }
        });
        // Created last; delete ends it with shutdownNow, and nothing here creates a new one, so a
        // deleted instance cannot be used again.
        this.mExecutorService = Executors.newSingleThreadExecutor();
    }

    /**
     * 配置HttpDns数据后进行的回调
     *
     * @param ip
     */
    @Override
    public void httpNdsDataSuccess(final String ip) {
        // Called by HttpDNS once an address is resolved; the ip is turned into a wss URL, which
        // addCloudInitJson uses in place of mServerAPI.
        Log.w(TAG, "httpNdsDataSuccess ip: " + ip);
        newEngine("wss://" + ip);
    }

    /**
     * HttpDns失败后进行的回调
     */
    @Override
    public void httpNdsDataFail() {
        // On resolution failure the engine is still built, via newEngine(), which clears
        // mIsUseNewEngine and falls back to mServerAPI.
        Log.w(TAG, "httpNdsDataFail");
        newEngine();
    }

    /**
     * 设置HttpDns获取新引擎ip后的回调监听
     *
     * @param callback
     */
    public void setSEIpCallback(SEIpCallback callback) {
        mSEIpCallback = callback;
    }

    public interface SEIpCallback {
        void onSEIp(String ip);
    }

    /**
     * Sets the LocalLog tag, file name and folder; the folder is the app files directory, which
     * also holds crash.txt and the default record folder.
     */
    protected void initLocalLog(Context context) {
        Log.w(TAG, "initLocalLog");
        LocalLog.setDefalutTag("singsound");
        LocalLog.setFileName("SingSoundLog");
        LocalLog.switchLog(false, true);
        LocalLog.setLogPath(AiUtil.getFilesDir(context.getApplicationContext()).getPath());
    }

    /**
     * 获取录音的默认路径
     *
     * @param context
     * @return
     */
    public static String getWavDefaultPath(Context context) {
        // The returned folder ends in '/', so start appends a generated file name to it instead of
        // using it as a file.
        String wavPath = AiUtil.getFilesDir(context.getApplicationContext()).getPath() + "/record/";
        return wavPath;
    }

    /**
     * Public entry for building without HttpDNS; clearing mIsUseNewEngine stops updateWssUrl from
     * asking HttpDNS for a new address for this engine.
     */
    public void newEngine() {
        mIsUseNewEngine = false;
        newEngine("");
    }

    /**
     * The work is queued, so the engine is not ready when this returns; readiness is signalled
     * later through onReady or error 60001.
     */
    private void newEngine(final String ip) {
        if (mSEIpCallback != null) {
            mSEIpCallback.onSEIp(ip);
        }
        Log.w(TAG, "newEngine");
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    log("before buildEngine");
                    // Order matters: the cloud/native sections and then the vad section are
                    // written into mNewCfg before its text is handed to ssound_new.
                    buildEngineJson(ip);
                    log("after buildEngine and before buildAvd");
                    buildAvdInitJson();
                    log("after buildAvd and before ssound_new");
                    log("NewCfg" + mNewCfg.toString());
                    mEngineState = SSound.ssound_new(mNewCfg.toString(), mContext);
                    log("after ssound_new");
                    // A zero handle is the engine's failure signal; mIsEngineInitSuccess is not
                    // set on this path, so start keeps refusing.
                    if (mEngineState == 0) {
                        LocalLog.e("初始化失败");
                        buildEndResult(60001, " init fail, please check param");
                    } else {
                        // The player is obtained only here, so playback and stopPlayBack rely on a
                        // successful engine creation.
                        mStreamAudioPlayer = StreamAudioPlayer.getInstance();
                        mIsEngineInitSuccess = true;
                        if (mResultListener != null) {
                            mResultListener.onReady();
                        }
                        LocalLog.e("初始化成功");
                        log_thread("ssound_new", Thread.currentThread().getId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 销毁引擎
     */
    public void delete() {
        // Runs on a fresh thread because it may block. If the recorder flag reads 100, it waits on
        // the BaseSingEngine.class monitor until cancelNative calls notifyAll, then queues
        // ssound_delete and the executor shutdown behind any pending engine work.
        Log.w(TAG, "delete");
        new Thread() {
            @Override
            public void run() {
                // The monitor is the class object and so is shared by every instance; a notifyAll
                // from any instance's cancelNative wakes this wait.
                synchronized (BaseSingEngine.class) {
                    if (mStreamAudioRecorder != null) {
                        if (mStreamAudioRecorder.getmCurrentRecoredrFlag() == 100) {
                            try {
                                // A single wait without a loop: any notifyAll on the class
                                // monitor, or an interrupt, lets deletion continue.
                                BaseSingEngine.class.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    mExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (SSound.ssound_delete(mEngineState) != 0) {
                                buildEndResult(70010, "delete error");
                            }
                            log_thread("ssound_delete", Thread.currentThread().getId());
                            // shutdownNow runs inside the deletion task, so work queued before
                            // delete still executes; tasks queued behind this one are dropped, and
                            // later calls return at their isShutdown checks.
                            mExecutorService.shutdownNow();
                        }
                    });
                }
                // These references are cleared by this thread right after the delete task is
                // queued, without waiting for it to run, so a 70010 report from that task may find
                // no listener left.
                if (mHttpDNS != null) {
                    mHttpDNS.setHttpDnsListener(null);
                }
                mResultListener = null;
                mAudioErrorCallback = null;
                mSEIpCallback = null;
            }
        }.start();
    }

    /**
     * 开始录音
     */
    public void start() {
        // Three checks run on the caller's thread and report through buildEndResult: no engine yet
        // (60002), a recording still between start and stop completion (70012), and missing
        // RECORD_AUDIO permission (70006, reported only when a ResultListener is set).
        Log.w(TAG, "start");
        if (!mIsEngineInitSuccess) {
            buildEndResult(60002, "Engine is reIniting.");
            return;
        }
        if (mIsRecordStop) {
            buildEndResult(70012, "Please try again later.");
            return;
        }
        // 录音权限确认
        if (!AuthorityUtils.permissionChecks(mContext, Manifest.permission.RECORD_AUDIO)) {
            if (mResultListener != null) {
                buildEndResult(70006, "no record authority");
            }
            return;
        }
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    log_thread("start", Thread.currentThread().getId());
                    mStreamAudioRecorder = StreamAudioRecorder.getInstance();
                    mStreamAudioRecorder.setAudioType(mAudioType);
                    // The vad flag and the auto-mode choice must be in mStartCfg before
                    // SSoundStart serializes it, and the session must start before the recorder
                    // because ssound_start fills recordFilePrefix.
                    buildAvdStartJson();
                    selectServerTypeWhenAuto();
                    log("StartCfg" + "" + mStartCfg.toString());
                    // ssound_start writes a name prefix into this 64-byte buffer; trim() removes
                    // the unused zero bytes at the end, since they are below U+0020.
                    byte[] recordFilePrefix = new byte[64];
                    if (SSoundStart(recordFilePrefix) != 0) {
                        return;
                    }
                    String path;
                    // mAudioPath is used as the file path whenever it contains '.wav', '.pcm' or
                    // '.m' anywhere in the string; otherwise getRecordFilePath builds folder +
                    // prefix + '.' + audio type.
                    if (mAudioPath.contains(".wav") || mAudioPath.contains(".pcm") || mAudioPath.contains(".m")) {
                        path = mAudioPath;
                    } else {
                        path = getRecordFilePath(new String(recordFilePrefix).trim());
                    }
                    mLastRecordPath = path;
                    if (mStreamAudioRecorder.start(path, new StreamAudioRecorder.AudioStartCompeletedCallback() {
                        @Override
                        public void onAudioStartCompeleted() {
                            // Recorder callbacks re-post onto the executor, so their state changes
                            // and engine calls stay ordered with the other queued work.
                            if (mExecutorService.isShutdown()) {
                                return;
                            }
                            mExecutorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    mIsRecordStop = true;
                                    // This timestamp is the reference point for playR's
                                    // recording-length limits.
                                    mStartRecordTimeStamp = System.currentTimeMillis();
                                }
                            });
                        }
                    }, new StreamAudioRecorder.AudioStopCompletedCallback() {
                        @Override
                        public void onAudioStopCompeleted() {
                            // Cleared directly on the callback's thread, before the queued
                            // onRecordStop, so start is accepted again as soon as the recorder
                            // reports its stop.
                            mIsRecordStop = false;
                            if (mExecutorService.isShutdown()) {
                                return;
                            }
                            mExecutorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (mResultListener != null) {
                                        mResultListener.onRecordStop();
                                    }
                                }
                            });
                        }
                    }, new StreamAudioRecorder.AudioDataCallback() {
                        @Override
                        public void onAudioData(final byte[] data, final int size, final AtomicBoolean atomicBoolean, final int flag) {
                            if (mExecutorService.isShutdown()) {
                                return;
                            }
                            mExecutorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Flag 103 ends the native session without feeding this chunk;
                                    // any other flag goes through playR, which feeds the chunk and
                                    // may then stop or cancel.
                                    if (flag == 103) {
                                        stopNative();
                                        return;
                                    }
                                    playR(data, size, atomicBoolean, flag);
                                }
                            });
                        }

                        @Override
                        public void onError(int code) {
                            Log.w(TAG, "onError 权限错误: "+code);
                            // On a recorder error the native session is cancelled, which also
                            // wakes a waiting delete; the start guard is reset only when an
                            // AudioErrorCallback is registered.
                            cancelNative();
                            if (mAudioErrorCallback != null) {
                                mIsRecordStop = false;
                                mAudioErrorCallback.onAudioError(code);
                            }
                        }
                    }) != 0) {
                        // A non-zero recorder start result is reported as 70004, and onBegin below
                        // is still called afterwards.
                        buildEndResult(70004, "StreamAudioRecorder start error");
                    }
                    if (mResultListener != null) {
                        mResultListener.onBegin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 虚拟开始录音
     *
     * @param path 音频PCM路径
     */
    public void startWithPCM(String path) {
        // Feeds a PCM file instead of the microphone. It runs synchronously on the caller's thread
        // rather than the executor, and skips the init, permission and vad-start steps that
        // start() performs: the session is opened, fed in 1024-byte reads, then stopped.
        Log.w(TAG, "startWithPCM: " + path);
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            selectServerTypeWhenAuto();
            log("StartCfg" + "" + mStartCfg.toString());
            byte[] recordFilePrefix = new byte[64];
            if (SSoundStart(recordFilePrefix) != 0) {
                return;
            }
            byte[] buffer = new byte[1024];
            try {
                InputStream inputStream = new FileInputStream(path);
                int audioRecordReadSize;
                try {
                    // Reading ends at end of file or at the first non-zero feed result; stopNative
                    // runs afterwards in each case, including after an IOException reported as
                    // 70011.
                    while ((audioRecordReadSize = inputStream.read(buffer, 0, buffer.length)) > 0) {
                        if (SSound.ssound_feed(mEngineState, buffer, audioRecordReadSize) != 0) {
                            break;
                        }
                    }
                } finally {
                    inputStream.close();
                }
            } catch (IOException e) {
                buildEndResult(70011, "feed audio data fail");
            }
            stopNative();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放录音文件
     */
    public void playback(String wavPath) {
        Log.w(TAG, "playback: " + wavPath);
        try {
            // Only paths containing '.wav', '.pcm' or '.m' are played; anything else, including
            // null, is ignored and no completion callback follows.
            if (wavPath != null && (wavPath.contains(".wav") || wavPath.contains(".pcm") || wavPath.contains(".m"))) {
                // Any exception from the player is caught and printed, including the one raised
                // when no engine has been created yet and the player field is still null.
                mStreamAudioPlayer.play(wavPath, new StreamAudioPlayer.AudioPlayCompeletedCallback() {
                    @Override
                    public void onAudioPlayCompeleted() {
                        if (mResultListener != null) {
                            mResultListener.onPlayCompeleted();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放最新录音
     */
    public void playback() {
        // Plays mLastRecordPath, the file chosen by the most recent start(); nothing happens
        // before the first recording.
        Log.w(TAG, "playback");
        try {
            if (mLastRecordPath != null && (mLastRecordPath.contains(".wav") || mLastRecordPath.contains(".pcm") || mLastRecordPath.contains(".m"))) {
                mStreamAudioPlayer.play(mLastRecordPath, new StreamAudioPlayer.AudioPlayCompeletedCallback() {
                    @Override
                    public void onAudioPlayCompeleted() {
                        if (mResultListener != null) {
                            mResultListener.onPlayCompeleted();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音
     */
    public void stop() {
        Log.w(TAG, "stop");
        if (mExecutorService.isShutdown()) {
            return;
        }
        // Only the recorder is stopped here. The native session is stopped through the data
        // callback's flags (103 directly, 101 via ssoundFeed).
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                int stopRet = 0;
                if (mStreamAudioRecorder != null) {
                    stopRet = mStreamAudioRecorder.stop();
                }
                if (stopRet != 0) {
                    buildEndResult(70005, "StreamAudioRecorder stop error");
                }
            }
        });
    }

    /**
     * 销毁录音
     */
    public void cancel() {
        Log.w(TAG, "cancel");
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                int cancelRet = 0;
                if (mStreamAudioRecorder != null) {
                    // clean() discards the recording, and a non-zero result reuses stop's error
                    // 70005; the native cancel comes from flag 102 in ssoundFeed or from the
                    // recorder's onError.
                    cancelRet = mStreamAudioRecorder.clean();
                }
                if (cancelRet != 0) {
                    buildEndResult(70005, "StreamAudioRecorder stop error");
                }
            }
        });
    }

    /**
     * 停止播放
     */
    public void stopPlayBack() {
        Log.w(TAG, "stopPlayBack");
        mStreamAudioPlayer.stopPlay();
    }

    /**
     * 创建引擎，云端模式下先通过HttpDns获取服务地址
     */
    public void createEngine() {
        // A missing app key becomes '' before it is passed to HttpDNS. In auto and cloud modes
        // creation is deferred: HttpDNS resolves an address and then calls httpNdsDataSuccess or
        // httpNdsDataFail, and each of these runs newEngine.
        if (TextUtils.isEmpty(mAppKey)) {
            mAppKey = "";
        }
        if (mCoreProvideTypeEnum == CoreProvideTypeEnum.AUTO || mCoreProvideTypeEnum == CoreProvideTypeEnum.CLOUD) {
            mHttpDNS = new HttpDNS(mContext, mAppKey, "187654");
            mHttpDNS.setHttpDnsListener(this);
            if (mHttpDNS != null) {
                mIsUseNewEngine = true;
                mHttpDNS.getCurrentEvaluatingUrls();
            }
        } else {
            newEngine();
        }
    }

    /**
     * 获取录音的路径
     *
     * @return 返回录音文件
     */
    public String getWavPath() {
        // Returns the path of the most recent recording, not the folder or file set through
        // setWavPath.
        return mLastRecordPath;
    }

    /**
     * 设置wav路径
     *
     * @param wavPath
     */
    public void setWavPath(String wavPath) {
        Log.w(TAG, "setWavPath: " + wavPath);
        // Accepts either a folder or a full file path; start tells them apart by looking for
        // '.wav', '.pcm' or '.m' in the string.
        this.mAudioPath = wavPath;
    }

    /**
     * 设置音频格式
     *
     * @param audioType 默认为“wav”
     */
    public void setAudioType(AudioTypeEnum audioType) {
        Log.w(TAG, "setAudioType: " + audioType.getValue());
        // Controls the recorder's output type and the extension of generated file names; the start
        // JSON built by buildStartJson still declares 'wav'.
        this.mAudioType = audioType;
    }

    /**
     * 设置音频格式
     *
     * @param audioType 默认为“wav”, 支持“pcm”和“wav”
     */
    @Deprecated
    public void setAudioType(String audioType) {
        Log.w(TAG, "setAudioType: " + audioType);
        // Only the exact lowercase strings 'pcm' and 'wav' are accepted; anything else, including
        // null, throws RuntimeException.
        if ("pcm".equals(audioType)) {
            this.mAudioType = AudioTypeEnum.PCM;
        } else if ("wav".equals(audioType)) {
            this.mAudioType = AudioTypeEnum.WAV;
        } else {
            throw new RuntimeException("audioType is invalid");
        }
    }

    /**
     * 获取sdk版本号
     */
    public String getVersion() {
        // Returns the fixed SDK version as text, '410'.
        return String.valueOf(410);
    }

    /**
     * 设置结果监听
     *
     * @param resultListener
     */
    public void setListener(ResultListener resultListener) {
        // Listener methods run on whichever thread reaches them, often the executor thread, so
        // implementations must handle their own threading.
        mResultListener = resultListener;
    }

    public void setAudioErrorCallback(AudioErrorCallback resultErrorCallback) {
        mAudioErrorCallback = resultErrorCallback;
    }

    /**
     * Receives a ResultBody for every buildEndResult call, alongside the ResultListener's onEnd.
     */
    public void setOnEndCallback(OnEndCallback onEndCallback) {
        mOnEndCallback = onEndCallback;
    }

    /**
     * 设置型号
     *
     * @param type 支持设置native\cloud\auto, 其它值按cloud处理
     */
    @Deprecated
    public void setServerType(String type) {
        // Compares case-sensitively with the enum values; any other text selects cloud.
        mCoreProvideTypeEnum = type.equals(CoreProvideTypeEnum.AUTO.getValue()) ? CoreProvideTypeEnum.AUTO :
                type.equals(CoreProvideTypeEnum.NATIVE.getValue()) ? CoreProvideTypeEnum.NATIVE : CoreProvideTypeEnum.CLOUD;
    }

    /**
     * 设置型号
     *
     * @param serverType 默认为“cloud”, 支持设置native\cloud\auto
     */
    public void setServerType(CoreProvideTypeEnum serverType) {
        Log.w(TAG, "setServerType: " + serverType.getValue());
        // Read again by each newEngine, when sections are chosen, and by each start, when the
        // session mode is chosen.
        mCoreProvideTypeEnum = serverType;
    }

    /**
     * native核心库的资源文件
     *
     * @param path 设置离线资源路径
     */

    public void setUserNativeZipPath(String path) {
        // A non-empty path makes buildNativePath unzip from it instead of the bundled zip, falling
        // back to the bundled zip on a decryption error.
        mUserNativeZipPath = path;
    }

    /**
     * 自定义离线评测本地资源
     *
     * @param offLineSource 默认离线资源为SOURCE_EN，选择SOURCE_BOTN、SOURCE_CH会引入对应资源
     */

    public void setOffLineSource(OffLineSourceEnum offLineSource) {
        Log.w(TAG, "setShareType: " + offLineSource.getValue());
        // Chooses both the default zip name in getResourceName and which model entries
        // getNativeZipResPath2 writes.
        this.mOffLineEnum = offLineSource;
    }

    /**
     * 获取离线资源包名
     *
     * @return 默认返回resource_en.zip, SOURCE_CH返回resource_cn.zip, 其它返回resource.zip
     */
    public String getResourceName() {
        // A name set through setNativeZip takes precedence over the language default.
        if (!TextUtils.isEmpty(mZipResourceName)) {
            return mZipResourceName;
        }
        if (mOffLineEnum == OffLineSourceEnum.SOURCE_EN) {
            return "resource_en.zip";
        } else if (mOffLineEnum == OffLineSourceEnum.SOURCE_CH) {
            return "resource_cn.zip";
        } else {
            return "resource.zip";
        }
    }

    /**
     * 是否开启vad功能,native功能才有vad
     *
     * @param isOpenVAD
     * @param resourceName 需要用到的头尾端点模型
     */
    public void setOpenVad(boolean isOpenVAD, String resourceName) {
        Log.w(TAG, "setOpenVad isOpenVAD: " + isOpenVAD + "  resourceName: " + resourceName);
        // The resource name goes into a static field on NativeResource, so it is shared by all
        // engines; turning VAD off leaves the previous name in place.
        this.mUseVad = isOpenVAD;
        if (isOpenVAD) {
            NativeResource.vadResourceName = resourceName;
        }
    }

    /**
     * - 是否开启一键式检测模型文件完整性
     */
    public void setOpenCheckResource(boolean isOpen) {
        Log.w(TAG, "setOpenCheckResource: " + isOpen);
        // When on, buildNativePath and buildAvdPath redo the unzip or asset lookup on every engine
        // build instead of reusing cached paths.
        this.mNeedCheckResource = isOpen;
    }

    /**
     * 自定义离线资源包名
     *
     * @param zipName 资源包名
     */
    public void setNativeZip(String zipName) {
        Log.w(TAG, "setNativeZip: " + zipName);
        this.mZipResourceName = zipName;
    }


    /**
     * 设置native引擎初始化的 json 配置
     *
     * @param jsonObject
     */
    public void setNewCfg(JSONObject jsonObject) {
        Log.w(TAG, "setNewCfg: " + jsonObject);
        // Stored by reference: newEngine adds its sections to this caller-supplied object.
        mNewCfg = jsonObject;
    }

    /**
     * 设置native引擎每次录音时的json 配置
     *
     * @param jsonObject
     */
    public void setStartCfg(JSONObject jsonObject) {
        Log.w(TAG, "setStartCfg: " + jsonObject);
        // Stored by reference: each start adds 'vad' and, in auto mode, 'coreProvideType' to the
        // caller's object.
        mStartCfg = jsonObject;
    }

    /**
     * 设置评测服务器地址
     *
     * @param serverAPI
     */
    public void setServerAPI(String serverAPI) {
        Log.w(TAG, "setServerAPI: " + serverAPI);
        // Used only when newEngine gets no HttpDNS address, i.e. an empty ip.
        this.mServerAPI = serverAPI;
    }

    /**
     * 设置native引擎开始录音前的前端点vad超时时间
     *
     * @param frontVadTime 单位：ms
     */
    public void setFrontVadTime(long frontVadTime) {
        Log.w(TAG, "setFrontVadTime: " + frontVadTime);
        // Only used when VAD is enabled; buildAvdInitJson divides it by 30 for the init config.
        mFrontVadTime = frontVadTime;
    }

    /**
     * 设置native引擎录音中的vad超时时间
     *
     * @param backVadTime 单位：ms
     */
    public void setBackVadTime(long backVadTime) {
        Log.w(TAG, "setBackVadTime: " + backVadTime);
        mBackVadTime = backVadTime;
    }

    /**
     * 设置是否开启native引擎日志,默认开启
     *
     * @param logEnable
     */
    public void setLogEnable(long logEnable) {
        Log.w(TAG, "setLogEnable: " + logEnable);
        // Written as 'logEnable' by buildInitJson, so it takes effect only if it is set before
        // that call.
        mLogEnable = logEnable;
    }

    /**
     * 设置native引擎日志等级，默认3
     *
     * @param logLevel
     */
    public void setLogLevel(long logLevel) {
        Log.w(TAG, "setLogLevel: " + logLevel);
        // Written as 'logLevel' by buildInitJson, so it must be set before that call as well.
        mLogLevel = logLevel;
    }

    /**
     * 设置云端评测服务超时时间，默认60
     *
     * @param serverTimeout
     */
    public void setServerTimeout(long serverTimeout) {
        Log.w(TAG, "setServerTimeout: " + serverTimeout);
        // Written as the cloud 'serverTimeout' at the next engine build.
        mDefaultServerTimeout = serverTimeout;
    }

    private void buildEngineJson(String newIp) throws JSONException {
        Log.w(TAG, "buildEngineJson");
        // Auto mode writes both sections so that either mode is available; start then picks one
        // for each session.
        if (mCoreProvideTypeEnum == CoreProvideTypeEnum.AUTO) {
            addCloudInitJson(newIp);
            addNativeInitJson();
        } else if (mCoreProvideTypeEnum == CoreProvideTypeEnum.CLOUD) {
            addCloudInitJson(newIp);
        } else if (mCoreProvideTypeEnum == CoreProvideTypeEnum.NATIVE) {
            addNativeInitJson();
        }
    }

    private void addCloudInitJson(String newIp) throws JSONException {
        Log.w(TAG, "addCloudInitJson");
        JSONObject cloudJsonObject = new JSONObject();
        // An empty newIp means no HttpDNS address, so mServerAPI is used; connectTimeout is fixed
        // at 20.
        cloudJsonObject.put("enable", 1).put("server", TextUtils.isEmpty(newIp) ? mServerAPI : newIp)
                .put("connectTimeout", 20)
                .put("serverTimeout", mDefaultServerTimeout);
        mNewCfg.put("cloud", cloudJsonObject);
    }

    private void addNativeInitJson() throws JSONException {
        Log.w(TAG, "addNativeInitJson");
        JSONObject nativeJsonObject = buildNativePath();
        mNewCfg.put("native", nativeJsonObject);
    }

    private void selectServerTypeWhenAuto() {
        Log.w(TAG, "selectServerTypeWhenAuto");
        //当前引擎配置类型为auto时，根据当前网络情况进行选择
        try {
            // Fixed modes only set mResultTag. In auto mode, network connectivity at this moment
            // decides, and the choice is written into mStartCfg, replacing the 'coreProvideType'
            // that buildStartJson put there.
            if (mCoreProvideTypeEnum == CoreProvideTypeEnum.CLOUD) {
                mResultTag = CoreProvideTypeEnum.CLOUD.getValue();
                return;
            }
            if (mCoreProvideTypeEnum == CoreProvideTypeEnum.NATIVE) {
                mResultTag = CoreProvideTypeEnum.NATIVE.getValue();
                return;
            }

            if (!NetWorkUtil.getInstance().isConnected(mContext)) {
                mStartCfg.put("coreProvideType", CoreProvideTypeEnum.NATIVE.getValue());
                mResultTag = CoreProvideTypeEnum.NATIVE.getValue();
            } else {
                mStartCfg.put("coreProvideType", CoreProvideTypeEnum.CLOUD.getValue());
                mResultTag = CoreProvideTypeEnum.CLOUD.getValue();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getRecordFilePath(String tempFileName) {
        Log.w(TAG, "getRecordFilePath: " + tempFileName);
        // Appends '/' when it is missing and keeps it in mAudioPath; e.g. '/files/record', prefix
        // 'abc' and type value 'wav' give '/files/record/abc.wav'.
        if (!mAudioPath.endsWith("/")) {
            mAudioPath = mAudioPath + "/";
        }
        return mAudioPath + tempFileName + "." + mAudioType.getValue();
    }

    /**
     * 构建InitJson
     *
     * @param appKey
     * @param secretKey
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        // Null keys are reported as 60000, but building continues with the null values. The result
        // carries the keys, the log settings current at call time and a 'prof' section pointing at
        // crash.txt; it is returned, not stored.
        Log.w(TAG, "buildInitJson appKey: " + appKey);
        if (appKey == null || secretKey == null) {
            buildEndResult(60000, "please check your appKey,secretKey");
        }
        mAppKey = appKey;
        mSecretKey = secretKey;
        String crashPath = AiUtil.getFilesDir(mContext.getApplicationContext()).getPath() + "/crash.txt"; // 崩溃日志
        JSONObject profObject = new JSONObject();
        profObject.put("enable", 1);
        profObject.put("output", crashPath);
        JSONObject object = new JSONObject();
        object.put("appKey", appKey).put("secretKey", secretKey).put("logEnable", mLogEnable)
                .put("logLevel", mLogLevel).put("prof", profObject);
        return object;
    }

    /**
     * 构建StartJson
     *
     * @param accountId
     * @param requestJson
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject buildStartJson(String accountId, JSONObject requestJson) throws JSONException {
        // A null account becomes 'guest'. The id is spliced into JSON text and then parsed, so an
        // id containing a double quote makes the JSONObject constructor throw JSONException. The
        // caller's requestJson is changed in place, and the audio block is fixed at wav, 16000 Hz,
        // 2 bytes per sample, one channel, whatever setAudioType chose.
        Log.w(TAG, "buildStartJson UserId: " + accountId + "  request: " + requestJson);
        if (accountId == null) {
            accountId = "guest";
        }

        JSONObject outJson = new JSONObject();
        JSONObject audioJson = new JSONObject();
        String userKeyTemp = "{\"userId\":\"" + accountId.trim() + "\"}";
        if (requestJson != null) {
            requestJson.put("attachAudioUrl", 1);
        }
        audioJson.put("audioType", "wav").put("sampleRate", 16000)
                .put("sampleBytes", 2).put("channel", 1);
        outJson.put("coreProvideType", mCoreProvideTypeEnum.getValue()).put("soundIntensityEnable", 1)
                .put("enableRetry", 1)
                .put("app", new JSONObject(userKeyTemp))
                .put("audio", audioJson)
                .put("request", requestJson);
        return outJson;
    }

    private void buildAvdInitJson() throws JSONException {
        Log.w(TAG, "buildAvdInitJson");
        // Nothing is written when VAD is off, so a 'vad' section put into the same mNewCfg by an
        // earlier build stays there.
        if (mUseVad) {
            JSONObject avdObject = new JSONObject();
            avdObject.put("enable", 1);
            avdObject.put("res", buildAvdPath());
            //vad端点前检测时间，校验引擎用
            avdObject.put("maxBeginSil", mFrontVadTime / 30);
            //vad端点时间，校验引擎用
            avdObject.put("rightMargin", mBackVadTime / 50);
            mNewCfg.put("vad", avdObject);
        }
    }

    private void buildAvdStartJson() {
        Log.w(TAG, "buildAvdStartJson");
        try {
            if (mUseVad) {
                JSONObject avdObject = new JSONObject();
                // The session config only switches VAD on; the timing values live in the init
                // config.
                avdObject.put("vadEnable", 1);
                mStartCfg.put("vad", avdObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildAvdPath() {
        Log.w(TAG, "buildAvdPath");
        // The cached asset path is reused unless resource checking forces a fresh lookup through
        // AiUtil.getFilePathFromAssets.
        if (!mNeedCheckResource && mAvdLocalPath != null) {
            return mAvdLocalPath;
        }
        return mAvdLocalPath = AiUtil.getFilePathFromAssets(mContext, NativeResource.vadResourceName);
    }

    private JSONObject buildNativePath() {
        Log.w(TAG, "buildNativePath");
        // The user-supplied zip is tried first. If ZipMD5Manager reports a decryption error, the
        // user path is set to '' so later builds take the default branch, and the bundled zip is
        // tried; if that also fails, the engine is deleted when a handle exists and rebuilt in
        // cloud mode.
        if (mUserNativeZipPath != null && !TextUtils.isEmpty(mUserNativeZipPath)) { // 指定引擎资源
            Log.e("--user-local----", mUserNativeZipPath);
            mLocalResourcePath = mZipMD5Manager.unzipResourceFile(getResourceName(), mUserNativeZipPath, mOffLineEnum, new ZipMD5Manager.DecErrorCallback() {
                @Override
                public void decErrorCallback() {
                    mUserNativeZipPath = "";
                    mLocalResourcePath = mZipMD5Manager.unzipResourceFile(getResourceName(), mOffLineEnum, new ZipMD5Manager.DecErrorCallback() {
                        @Override
                        public void decErrorCallback() {
                            if (mEngineState != 0) {
                                delete();
                            }
                            setServerType(CoreProvideTypeEnum.CLOUD);
                            newEngine();
                        }
                    }).toString();
                }
            }).toString();
        } else { // 没有指定引擎资源，使用默认资源包
            try {
                // With checking on, the zip is unpacked and checked on every build; otherwise only
                // the first build unpacks it and later builds reuse mLocalResourcePath.
                if (mNeedCheckResource) { // 检查资源完整性
                    mLocalResourcePath = mZipMD5Manager.unzipResourceFile(getResourceName(), mOffLineEnum, null).toString();
                } else if (mLocalResourcePath == null) { // 仅在第一次才解压缩资源文件
                    mLocalResourcePath = mZipMD5Manager.unzipResourceFile(getResourceName(), mOffLineEnum, null).toString();
                }
            } catch (Exception e) {
                // After a failure the path JSON is still built from whatever mLocalResourcePath
                // holds, once 70000 has been reported.
                buildEndResult(70000, "Failed to find resource.zip, please check your assets");
                Log.e(TAG, "Failed to find resource.zip, please check your assets", e); // resource.zip文件找不到
            }
        }
        return getNativeZipResPath2(mLocalResourcePath);
    }

    private JSONObject getNativeZipResPath2(String localPath) {
        JSONObject nativeJsonObject = new JSONObject();
        try {
            // Writes shareType, then the model entries: BOTN gets both Chinese and English, CH
            // only Chinese, and EN or any other value English.
            nativeJsonObject.put("shareType", mOffLineEnum.getValue());
            switch (mOffLineEnum) {
                case SOURCE_BOTN:
                    addResourcePathForCHN(nativeJsonObject, localPath);
                    addResourcePathForENG(nativeJsonObject, localPath);
                    break;
                case SOURCE_CH:
                    addResourcePathForCHN(nativeJsonObject, localPath);
                    break;
                case SOURCE_EN:
                default:
                    addResourcePathForENG(nativeJsonObject, localPath);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.w(TAG, "nativeZipJson: " + nativeJsonObject);
        return nativeJsonObject;
    }

    /**
     * Wraps one model file path as {"res": path}, the shape every score entry takes.
     */
    private JSONObject buildJsonObject(String path) {
        JSONObject nativeObj = new JSONObject();
        try {
            nativeObj.put("res", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nativeObj;
    }

    private void addResourcePathForCHN(JSONObject resJsonObject, String folderPath) {
        try {
            // Adds three entries, cn.word.score, cn.sent.score and cn.pcha.score, each pointing at
            // a file under folder + '/eval/bin/'.
            resJsonObject.put("cn.word.score", buildJsonObject(folderPath + "/eval/bin/chn.wrd.pydnn.16bit")).put("cn.sent.score",
                    buildJsonObject(folderPath + "/eval/bin/chn.snt.pydnn.16bit")).put("cn.pcha.score", buildJsonObject(folderPath + "/eval/bin/chn.pcha.pydnn.16bit"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addResourcePathForENG(JSONObject resJsonObject, String folderPath) {
        try {
            // Adds four entries, en.sent.score, en.word.score, en.pred.score and en.pcha.score,
            // each pointing at a file under folder + '/eval/bin/'.
            resJsonObject.put("en.sent.score", buildJsonObject(folderPath + "/eval/bin/eng.snt.pydnn.16bit")).put("en.word.score",
                    buildJsonObject(folderPath + "/eval/bin/eng.wrd.pydnn.16bit")).put("en.pred.score",
                    buildJsonObject(folderPath + "/eval/bin/eng.pred.pydnn.16bit")).put("en.pcha.score",
                    buildJsonObject(folderPath + "/eval/bin/eng.pcha.pydnn.16bit"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every trace goes out at error level under TAG.
     */
    private void log(String log) {
        Log.e(TAG, log);
    }

    private void log_thread(String tag, long threadId) {
        // Logs the id of the thread running a step, tagged by the step name, which shows whether
        // engine calls share the executor thread.
        Log.e(tag, "线程ID：" + threadId);
    }

    /**
     * Opens a native session with the text of mStartCfg; the engine fills recordFilePrefix and
     * later delivers messages through the callback. Only JSON messages are handled: the first j
     * bytes are decoded, trimmed and handed to ssoundCallBack, and empty results are also written
     * to the engine log. A non-zero start result queues stop(), and an exception becomes -1, so
     * callers only test for non-zero.
     */
    private int SSoundStart(byte[] recordFilePrefix) {
        Log.w(TAG, "SSoundStart");
        int retVal = 0;
        try {
            log_thread("ssound_ssound_start_test", Thread.currentThread().getId());
            retVal = SSound.ssound_start(mEngineState, mStartCfg.toString(), recordFilePrefix, new SSound.ssound_callback() {
                @Override
                public int run(byte[] bytes, int i, byte[] dataBytes, int j) {
                    log_thread("ssound_ssound_start", Thread.currentThread().getId());
                    if (i == SSound.SSOUND_MESSAGE_TYPE_JSON) {
                        String ssoundJson = new String(dataBytes, 0, j).trim();
                        if (ssoundJson.isEmpty()) {
                            SSound.ssound_log(mEngineState, " empty result" + "：" + ssoundJson);
                        }
                        ssoundCallBack(ssoundJson);
                    }
                    return 0;
                }
            }, mContext);
            if (retVal != 0) {
                stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            retVal = -1;
        }
        return retVal;
    }

    /**
     * Called from playR, which already runs on the executor, so it queues another task and the
     * chunk is fed after any work queued earlier. Listeners see the raw buffer before it is fed; a
     * feed failure queues stop(), and then flag 101 queues a stop or flag 102 a cancel. The log
     * line prints every byte of the chunk.
     */
    private void ssoundFeed(final byte[] data, final int size, final int flag) {
        Log.w("ssoundFeed", "end flag: " + flag + "  data: " + Arrays.toString(data));
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (mResultListener != null) {
                    mResultListener.onRecordingBuffer(data, size);
                }
                int ret = SSound.ssound_feed(mEngineState, data, size);
                if (ret != 0) {
                    stop();
                }
                log_thread("ssound_feed", Thread.currentThread().getId());
                switch (flag) {
                    case 101:
                        stopNative();
                        break;
                    case 102:
                        cancelNative();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Besides cancelling the session, this is the only place that notifies the class monitor,
     * which is what releases a delete() waiting on an active recording.
     */
    private void cancelNative() {
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                Log.w(TAG, "cancelNative");
                int cancelRet = SSound.ssound_cancel(mEngineState);
                if (cancelRet != 0) {
                    buildEndResult(70003, "cancel error");
                }
                log_thread("ssound_cancel", Thread.currentThread().getId());
                synchronized (BaseSingEngine.class) {
                    BaseSingEngine.class.notifyAll();
                }
            }
        });

    }

    /**
     * Queued rather than run inline, so a stop requested from a running task happens after that
     * task and after anything queued before it.
     */
    private void stopNative() {
        Log.w(TAG, "stopNative");
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                int stopRet = SSound.ssound_stop(mEngineState);
                if (stopRet != 0) {
                    buildEndResult(70002, "engine stop error");
                }
                log_thread("ssound_stop", Thread.currentThread().getId());
            }
        });
    }

    /**
     * Runs on the executor for each recorder chunk. Without a recorder it flips the caller's end
     * flag from true to false and stops the session. In cloud mode it checks the time since
     * recording began against per-type limits, then feeds the chunk.
     */
    private void playR(final byte[] data, final int size, final AtomicBoolean end, final int flag) {
        Log.w(TAG, "playR");
        // 录音器不存在时直接停止识别
        if (mStreamAudioRecorder == null) {
            if (end != null) {
                end.compareAndSet(true, false);
            }
            stopNative();
            return;
        }

        if (mResultTag != null && mResultTag.equals(CoreProvideTypeEnum.CLOUD.getValue())) {
            String requestCoreType = mStartCfg.optJSONObject("request").optString("coreType");
            mStopRecordTimeStamp = System.currentTimeMillis();
            long recordTime = mStopRecordTimeStamp - mStartRecordTimeStamp;
            // Limits are 18 s for the word type, 38 s for sentence and 295 s for pred; e.g. a word
            // chunk arriving 18500 ms after start fires onRecordLengthOut. The check repeats for
            // every later chunk, and the chunk is fed whatever the outcome.
            if (requestCoreType != null && requestCoreType.equals(QuestionTypeEnum.EN_WORD_SCORE.getValue()) && recordTime >= 18000L) {
                log("record timeout : word");
                if (mResultListener != null) {
                    mResultListener.onRecordLengthOut();
                }
            } else if (requestCoreType != null && requestCoreType.equals(QuestionTypeEnum.EN_SENT_SCORE.getValue()) && recordTime >= 38000L) {
                log("record timeout : sent");
                if (mResultListener != null) {
                    mResultListener.onRecordLengthOut();
                }

            } else if (requestCoreType != null && requestCoreType.equals(QuestionTypeEnum.EN_PRED_SCORE.getValue()) && recordTime >= 295000L) {
                log("record timeout : pred");
                if (mResultListener != null) {
                    mResultListener.onRecordLengthOut();
                }
            }
        }
        ssoundFeed(data, size, flag);
    }

    /**
     * Error-only result: both listeners get the code and message, and the ResultBody carries
     * nothing else.
     */
    protected void buildEndResult(int errorCode, String errorMsg) {
        if (mResultListener != null) {
            mResultListener.onEnd(errorCode, errorMsg);
        }
        if (mOnEndCallback != null) {
            ResultBody resultBody = new ResultBody();
            resultBody.setErrId(errorCode);
            resultBody.setError(errorMsg);
            mOnEndCallback.onEnd(resultBody);
        }
    }

    /**
     * Same delivery for an engine JSON result; text that fails to parse yields errId -1, with the
     * raw text kept as resultJson.
     */
    protected void buildEndResult(String ssoundJson) {
        ResultBody resultBody = preaseResultJson(ssoundJson);
        if (mResultListener != null) {
            mResultListener.onEnd(resultBody.getErrId(), resultBody.getError());
        }
        if (mOnEndCallback != null) {
            mOnEndCallback.onEnd(resultBody);
        }
    }

    /**
     * Implemented by subclasses; receives the text of each JSON message delivered to SSoundStart's
     * callback, including empty ones.
     */
    abstract protected void ssoundCallBack(String json);

    /**
     * Copies identifiers and error fields into a ResultBody. The defaults '' and errId -1 survive
     * only when parsing fails; a parsed object lacking 'errId' gives 0, since optInt defaults to
     * 0. requestId comes from params.request.request_id. E.g. {"errId":5,"error":"x"} gives errId
     * 5, error 'x' and empty ids.
     */
    protected ResultBody preaseResultJson(String json) {
        String tokenId = "", requestId = "", applicationId = "", recordId = "", errorStr = "";
        int errId = -1;
        try {
            JSONObject resultObject = new JSONObject(json);
            tokenId = resultObject.optString("tokenId");
            applicationId = resultObject.optString("applicationId");
            recordId = resultObject.optString("recordId");
            errId = resultObject.optInt("errId");
            errorStr = resultObject.optString("error");
            JSONObject params = resultObject.optJSONObject("params");
            if (params != null) {
                JSONObject request = params.optJSONObject("request");
                if (request != null) {
                    requestId = request.optString("request_id");
                }
            }
        } catch (Exception e) {
        }
        ResultBody resultBody = new ResultBody();
        resultBody.setTokenId(tokenId);
        resultBody.setApplicationId(applicationId);
        resultBody.setRecordId(recordId);
        resultBody.setErrId(errId);
        resultBody.setError(errorStr);
        resultBody.setRequestId(requestId);
        resultBody.setResultJson(json);
        return resultBody;
    }

    protected void updateWssUrl(String json) {
        // Only engines being built from an HttpDNS address react; for errId 16385 through 16389
        // HttpDNS is asked to update its address.
        if (!mIsUseNewEngine) {
            return;
        }
        ResultBody resultBody = preaseResultJson(json);
        int errId = resultBody.getErrId();
        // 出现这些错误码时重新获取评测服务地址
        if ((errId == 16385 || errId == 16386 || errId == 16387 || errId == 16388 || errId == 16389)
                && mHttpDNS != null) {
            mHttpDNS.updateWssUrl();
            // Marking the engine not ready makes start report 60002 until a later newEngine run
            // succeeds.
            mIsEngineInitSuccess = false;
        }
    }

    /**
     * Of these callbacks, this class itself invokes onReady, onBegin, onEnd, onRecordingBuffer,
     * onPlayCompeleted, onRecordStop and onRecordLengthOut; the others are not called here.
     */
    public interface ResultListener {

        /**
         * 引擎初始化完成回调
         */
        public void onReady();

        /**
         * 开始录音
         */
        public void onBegin();

        /**
         * 返回评价结果
         *
         * @param resultObject
         */
        public void onResult(JSONObject resultObject);

        /**
         * 返回结束及错误信息
         *
         * @param errorNum
         * @param errorText
         */
        @Deprecated
        public void onEnd(int errorNum, String errorText);

        /**
         * 在录音时触发本回调，传递音量
         *
         * @param volume 返回实时音量
         */
        public void onUpdateVolume(int volume);

        /**
         * 在录音时触发本回调，传递录音音频流数据
         *
         * @param data    传递录音数据
         * @param dataLen 传递录音音频流长度
         */
        public void onRecordingBuffer(byte[] data, int dataLen);

        /**
         * 实时评测结果回调
         *
         * @param data
         */
        public void onRealTimeEval(JSONObject data);

        /**
         * 播放结束回调
         */
        public void onPlayCompeleted();

        /**
         * 录音停止回调
         */
        public void onRecordStop();

        /**
         * 录音前端点检测录超时回调
         */
        public void onFrontVadTimeOut();

        /**
         * 录音后端点检测录超时回调
         */
        public void onBackVadTimeOut();

        /**
         * 录音超时回调
         */
        public void onRecordLengthOut();

    }

    /**
     * Receives the recorder's error code after the native session has been queued for cancel.
     */
    public interface AudioErrorCallback {
        public void onAudioError(int result);
    }

    /**
     * 核心类型
     */
    public enum coreType {
        /**
         * Each constant's value is set in the constructor but can be replaced later with setValue;
         * enum constants are single shared instances, so a change is seen by every user.
         */
        enWord("en.word.score"), enSent("en.sent.score");

        coreType(String value) {
            setValue(value);
        }

        private String value = "";

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 引擎提供类型
     */
    public enum coreProvideType {
        /**
         * Same mutable-value pattern as coreType, with the values 'cloud', 'native' and 'auto'.
         */
        CLOUD("cloud"), NATIVE("native"), AUTO("auto");

        coreProvideType(String value) {
            setValue(value);
        }

        private String value = "";

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


}
