/*
 * Wraps an iFlytek SpeechEvaluator as a process-wide singleton that scores spoken Chinese words.
 * startEvaluating applies fixed parameters and starts a session whose callbacks go to
 * evaluatorListener; the final result is scanned for total_score, the score goes to the score
 * listener, and the finish listener is called after a score or an error. Volume changes go to the
 * volume listener. Each listener is a single field, so each setter replaces whatever another
 * caller set before.
 */
package com.veltavel.chinlab.recognizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.RecognizeListener;
import com.veltavel.chinlab.listener.ScoreListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.utils.ToastUtil;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

/**
 * 评测工具类
 *
 */
public class IseHelper {

    private SpeechEvaluator mIse;
    /**
     * Raw string of the last non-empty final result; it stays here after parsing.
     */
    private String mLastResult;

    // 评测语种
    private String mLanguage;
    // 评测题型
    private String mCategory;
    // 结果等级
    private String mResultLevel;

    private Context context = null;
    // 录音保存路径
    public static final String wavPath = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/ise.wav";

    /**
     * Holds the context passed to the first getInstance call for as long as the process lives.
     */
    @SuppressLint("StaticFieldLeak")
    private static IseHelper instance;

    private VolumeListener volumeListener = null;
    private ScoreListener scoreListener = null;
    private RecognizeListener finishListener = null;

    /**
     * Last volume level seen, so only changes are forwarded.
     */
    private int lastVolume = 0;

    /**
     * 单例实现
     */
    private IseHelper(Context context) {
        this.context = context;
        mIse = SpeechEvaluator.createEvaluator(this.context, null);
    }

    /**
     * The context argument matters only on the first call; later calls return the existing helper
     * and ignore it.
     */
    public static IseHelper getInstance(Context context) {
        synchronized (IseHelper.class) {
            if (instance == null) {
                instance = new IseHelper(context);
            }
            return instance;
        }
    }

    // 按错误码提示，其余错误码不提示
    private void showErrorToast(int errorCode) {
        // Only the listed codes produce a toast; any other code is dropped without a message.
        switch (errorCode) {
            case 10118:
                ToastUtil.showToast(context, context.getResources().getString(R.string.err_10118), Toast.LENGTH_SHORT);
                break;
            case 10200:
                ToastUtil.showToast(context, context.getResources().getString(R.string.err_10200), Toast.LENGTH_SHORT);
                break;
            case 10214:
                ToastUtil.showToast(context, context.getResources().getString(R.string.err_10214), Toast.LENGTH_SHORT);
                break;
            case 20002:
                ToastUtil.showToast(context, context.getResources().getString(R.string.err_20002), Toast.LENGTH_SHORT);
                break;
            case 20003:
                ToastUtil.showToast(context, context.getResources().getString(R.string.err_20003), Toast.LENGTH_SHORT);
                break;
            case 20007:
                ToastUtil.showToast(context, context.getResources().getString(R.string.err_20007), Toast.LENGTH_SHORT);
                break;
            case 20008:
                ToastUtil.showToast(context, context.getResources().getString(R.string.err_20008), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 解析原始分数数据
     *
     * @param scoreData
     * @return 原始分数
     */
    private float parseScore(String scoreData) {
        // 取 total_score="..." 属性值的前 8 个字符
        int scoreStart = scoreData.indexOf("total_score=\"")
                + "total_score=\"".length();

        // Example: for total_score="3.500000" the eight characters after the opening quote are
        // 3.500000, which parses to 3.5. The value must span at least eight characters for
        // substring to succeed.
        float score = Float.valueOf(scoreData.substring(scoreStart, scoreStart + 8));

        // The score listener is told before the finish listener, so a finish handler can rely on
        // the score having been delivered.
        if (scoreListener != null) {
            scoreListener.scoreResult(score);
        }

        if (finishListener != null) {
            finishListener.onRecognizeFinish();
        }

        return score;
    }

    /**
     * 参数设置
     */
    private void applyParameters() {
        // 语种设置 zh_cn
        mLanguage = "zh_cn";
        // 评测题型 read_word
        mCategory = "read_word";
        // 结果等级
        mResultLevel = "complete";

        // 设置评测语种
        mIse.setParameter("language", mLanguage);
        // 设置评测题型
        mIse.setParameter("category", mCategory);
        // 设置文本编码
        mIse.setParameter("text_encoding", "utf-8");
        // 设置前端点超时时间
        mIse.setParameter("vad_bos", "5000");

        // 设置后端点超时时间
        mIse.setParameter("vad_eos", "1800");

        mIse.setParameter("speech_timeout", "-1");
        // 设置结果等级
        mIse.setParameter("result_level", mResultLevel);

        // 音频保存格式与路径
        mIse.setParameter("audio_format", "wav");
        // Every session is set to save its recording to the same wavPath file.
        mIse.setParameter("ise_audio_path",
                wavPath);
    }

    /**
     * 评测监听接口
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Partial results are ignored and only the final one is parsed; if the final string is
            // empty, neither the score nor the finish listener is called.
            if (isLast) {
                StringBuilder builder = new StringBuilder();
                builder.append(result.getResultString());
                if (!TextUtils.isEmpty(builder)) {
                    mLastResult = builder.toString();
                    parseScore(mLastResult);
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (error != null) {
                showErrorToast(error.getErrorCode());
            } else {
                Log.d("IseUtil", "evaluator over");
            }

            // The finish listener is called whether or not an error object came with this
            // callback, so callers can reset their UI on either path.
            if (finishListener != null) {
                finishListener.onRecognizeFinish();
            }
        }

        @Override
        public void onBeginOfSpeech() {
            // 录音开始
            Log.d("IseUtil", "evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            // 录音结束
            Log.d("IseUtil", "evaluator stoped");
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Forwards only when the level differs from the previous callback; lastVolume is
            // updated on every callback either way.
            if (volumeListener != null && lastVolume != volume) {
                volumeListener.onVolumeChanged(volume);
            }
            lastVolume = volume;

            Log.d("IseUtil", "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // For this event type the session id is logged; all other event types are ignored.
            if (20001 == eventType) {
                String sid = obj.getString("session_id");
                Log.d("IseUtil", "session id =" + sid);
                showErrorToast(eventType);
            }
        }
    };

    public void stopEvaluating() {
        mIse.stopEvaluating();
    }

    /**
     * 音量监听
     */
    public void setVolumeListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    public void setScoreListener(ScoreListener scoreListener) {
        this.scoreListener = scoreListener;
    }

    public void setFinishListener(RecognizeListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * 开始识别
     */
    public void startEvaluating(String text) {
        // 设置评测参数
        applyParameters();

        mIse.startEvaluating(text, null, evaluatorListener);

    }

    public void cancelEvaluating() {
        // Does nothing when no evaluator exists.
        if (mIse != null)
            mIse.cancel(false);
    }
}
