/*
 * Fetches, caches and plays each study item's picture and audio, and runs the speech-scoring
 * engine and shows its scores as colored text. A missing file goes through setPic or setVoice to
 * getPic, which asks TokenFetcher for a URL and passes this view as the TokenCallback. get7Token
 * then loads the image from that URL and, for .mp3 names, downloadToLocal saves the file and plays
 * it. dir, fileName, soundPlayer and error_num are shared by these steps, so the last setPic or
 * setVoice call decides where a download lands and which player it starts. Subclasses build their
 * layout in initView and receive each score in setXianshengData.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.SpeechResultParser;
import com.veltavel.chinlab.utils.StringBuilderPool;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.widget.GlideRoundTransform;
import com.veltavel.chinlab.widget.SoundPlayerView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xs.SingEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModelView extends LinearLayout implements TokenCallback {

    static final int LONG_TIME = 180;
    static final int SHORT_TIME = 30;

    Context mContext;
    protected RecordStore dbApi;
    private WeakReference<Context> contextWeakReference;
    protected String user_id;
    protected SingEngine singEngine;

    /**
     * user_id stays null when no user info exists. initView runs last, so mContext, dbApi and
     * singEngine are already set, but subclass fields with initializers are assigned only after
     * this constructor returns, so initView must not rely on them.
     */
    public BaseModelView(Context context) {
        super(context);
        contextWeakReference = new WeakReference<>(context);
        mContext = contextWeakReference.get();
        dbApi = RecordStore.getInstance();
        RegisterBean.DataBean infor = UserBean.getInfor();
        if (infor != null) {
            user_id = infor.getUser_id();
        }
        singEngine =MyApplication.getInstance().getSingEngine();
        initView(context);
    }

    public BaseModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextWeakReference = new WeakReference<>(context);
        mContext = contextWeakReference.get();
        dbApi = RecordStore.getInstance();
        RegisterBean.DataBean infor = UserBean.getInfor();
        if (infor != null) {
            user_id = infor.getUser_id();
        }
        singEngine =MyApplication.getInstance().getSingEngine();
        initView(context);
    }
    /**
     * While false, a finished audio download is saved and set on the player but not played.
     */
    boolean canPlay = true;
    abstract void initView(Context context);

    /**
     * Joined to file names with no separator, so callers pass it with a trailing slash; setPic and
     * both setVoice overloads overwrite it.
     */
    private String dir;

    private String fileName;

    private SoundPlayerView soundPlayer;
    /**
     * Handed to playStandardFiles; only the counted setVoice overload sets it, otherwise it stays
     * 0.
     */
    private int count = 0;

    @Override
    public void getToken(String token) {

    }

    protected void setAnimator(View target) {


    }


    /**
     * Keys each requested file name to the ImageView waiting for it, so get7Token can load a
     * fetched URL into the right view; audio names have no entry.
     */
    private HashMap<String, ImageView> imageViewMap = new HashMap<>();

    /**
     * A mapped ImageView gets the remote image with caching off, and an .mp3 name is also saved
     * locally. Exceptions are printed and dropped, so a failed load leaves the placeholder.
     */
    @Override
    public void get7Token(final String url, final String fileName, final ImageView imageView) {
        try {
            if (mContext == null) {
                return;
            }
            if (imageViewMap != null && imageViewMap.get(fileName) != null) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//缓存
                        .priority(Priority.HIGH);//设置优先级
                Glide.with(mContext).load(url).apply(options).into(imageViewMap.get(fileName));
            }

            if (fileName.contains(".mp3")) {
                downloadToLocal(url, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes any existing dir+fileName before downloading the URL to that path, so the old copy
     * is gone before the new one is written.
     */
    private void downloadToLocal(final String uptoken, final String fileName) {
        File file = new File(dir + fileName);
        FileUtil.deleteFileSafely(file);

        // Applies to the shared FileDownloader instance, not only this task.
        FileDownloader.getImpl().setMaxNetworkThreadCount(5);
        FileDownloader.getImpl().create(uptoken).setPath(dir + fileName).setListener(new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {

                if (soundPlayer != null && fileName.contains(".mp3")) {
                    if (useSecondFile) {
                        if (soundPlayer == null) {
                            return;
                        }

                        soundPlayer.setStandardUrl(dir + fileName1);
                        play();

                    } else {
                        // The player is pointed at the saved file whether or not canPlay is set;
                        // playback and the EventTimeStartMessage follow only while canPlay is
                        // true.
                        soundPlayer.setStandardUrl(dir + fileName);
                        if (soundPlayer == null) {
                            return;
                        }
                        if(canPlay){

                            soundPlayer.playStandardFiles(count);
                            EventBus.getDefault().post(new EventTimeStartMessage(true));
                        }
                    }
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // paused and error share error_num, which getPic resets, so the limit covers
                // one download. The first two failures retry and the third stops.
                error_num++;
                if (error_num < 3) {
                    downloadToLocal(uptoken, fileName);
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                error_num++;
                if (error_num < 3) {
                    downloadToLocal(uptoken, fileName);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }


        }).start();

    }

    /**
     * 评测结果类型
     */
    public final int type_wrong = 1, type_right = 3, type_normal = 2;

    /**
     * A local file is shown at once with a rounding argument of 5; otherwise the map entry made
     * above is what lets get7Token find this view once the URL arrives. Caching is off, so the
     * file is reread on each call.
     */
    public void setPic(ImageView imageView, String dir, String fileName) {
        this.dir = dir;
        imageViewMap.put(fileName, imageView);
        File file = new File(dir + fileName);
        if (file.exists()) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.default_image)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//缓存
                    .priority(Priority.HIGH);//设置优先级
            //加载图片
            Glide.with(mContext).load(file).apply(options).into(imageView);
        } else {
            getPic(fileName);
        }

    }

    /**
     * Plays at once when the file exists and is non-empty; otherwise the stored player, dir, name
     * and count let the download's completion start the same player with the same count. A
     * zero-byte leftover counts as missing and is fetched again.
     */
    protected void setVoice(SoundPlayerView view, String dir, String fileName, int count) {

        this.soundPlayer = view;
        this.dir = dir;
        this.count = count;
        this.fileName = fileName;
        File file = new File(dir + fileName);

        if (file.exists() && file.length() > 0) {
            view.playStandardFiles(count);
        } else {
            getPic(fileName);
        }
    }

    private String fileName1;
    private boolean useSecondFile;

    /**
     * Unlike the counted overload, count keeps its previous value and an existing file plays even
     * when empty.
     */
    protected void setVoice(SoundPlayerView view, String dir, String fileName, String fileName1) {

        this.soundPlayer = view;
        this.dir = dir;
        this.fileName = fileName;
        this.fileName1 = fileName1;
        File file = new File(dir + fileName);

        if (file.exists()) {
                view.playStandardFiles(count);
        } else {
            getPic(fileName);
        }
    }
    private void play() {
        if (soundPlayer != null) {
            soundPlayer.playStandardFiles(count);
        }
    }
    /**
     * Resetting error_num gives each new request its own budget of two retries.
     */
    private void getPic(String fileName) {
        this.fileName = fileName;
        error_num = 0;
        ApiService service = RetrofitClient.getInstance(mContext).getRetrofit().create(ApiService.class);
        TokenFetcher.fetchUploadToken(service, fileName, this, "1");
    }

    /**
     * 评分颜色
     */
    protected String mColorStr = "<font color='#00CC00'>%s</font>";
    /**
     * Gray wrapper for characters scoring under 85, paired with the green mColorStr for 85 and
     * above; each takes one %s for the character.
     */
    protected String mColorStr_normal = "<font color='#333333'>%s</font>";
    /**
     * 错误次数
     */
    private int error_num;

    /**
     * 评分的标准 此处设置
     */
    protected float f_low = 40f;

    /**
     * 显示评测结果
     */
    protected void showResult(final JSONObject jsonObject, final TextView tv, final String defStr) {

        ((BaseAcitivity) mContext).runOnUiThread(new Runnable() {
            // Posted through a cast of mContext to BaseAcitivity, so any other context throws
            // ClassCastException before this runs.
            @Override
            public void run() {


                // name is the fallback text when no colored detail text gets built.
                String name = SpeechResultParser.getCharsByType(jsonObject, 0);
                SpeechResultParser.getRefText(jsonObject);
                SpeechResultParser.getCharList(jsonObject, true, 0, 2);
                // A result without numeric integrity, pron and overall strings is ignored.
                JSONObject  result= jsonObject.optJSONObject("result");
                if (result == null) {
                    return;
                }
                String integrity = result.optString("integrity");
                String pron = result.optString("pron");
                String overall = result.optString("overall");
                try {
                    Float.parseFloat(integrity);
                    Float.parseFloat(pron);
                    Float.parseFloat(overall);
                } catch (NumberFormatException e) {
                    return;
                }
                StringBuilder sb = StringBuilderPool.getInstance().obtain();


                // 0 matches none of the type constants; it stays 0 when the per-character branch
                // finds no details array.
                int score_type = 0;
                // E.g. integrity 30 and pron 35 (both under f_low 40) show defStr in red as wrong;
                // integrity 100 with overall 90 shows defStr in green as right; integrity 100 with
                // overall 80 goes to per-character coloring. The first two build no detail text,
                // so sb stays empty for them.
                if (Float.parseFloat(integrity) < f_low && Float.parseFloat(pron) < f_low) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_ff3300));
                    tv.setText(defStr);

                    tv.setVisibility(VISIBLE);
                    score_type = type_wrong;
                } else if (Float.parseFloat(integrity) == 100 && Float.parseFloat(overall) > 85) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_00CC00));
                    tv.setText(defStr);
                    tv.setVisibility(VISIBLE);
                    score_type = type_right;

                } else {


                    // score_type becomes type_normal if any character scores under 85. len also
                    // counts line-break entries, which add to pron_all as well: 3 characters at 85+
                    // plus one break gives 4 >= 4. An empty details array gives 0 >= 0, which is
                    // right.
                    if (result != null) {
                        JSONArray details = result.optJSONArray("details");
                        if (details != null) {
                            int len = details.length();
                            int pron_all = 0;


                            for (int i = 0; i < len; i++) {
                                JSONObject detailInfo = null;
                                try {
                                    detailInfo = details.getJSONObject(i);
                                    String chn_char = detailInfo.optString("chn_char");
                                    int scores = detailInfo.optInt("score");
                                    Log.e("xiansheng", "score:"+scores);
                                    if (chn_char.contains("\n")) {
                                        sb.append("<br>");
                                        pron_all = pron_all + 1;
                                    } else {
                                        if (scores >= 85) {
                                            sb.append(String.format(mColorStr, chn_char));
                                            pron_all = pron_all + 1;
                                        } else {
                                            score_type=type_normal;
                                            sb.append(String.format(mColorStr_normal, chn_char));
                                        }


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            // A character under 85 or an unreadable entry leaves pron_all short of
                            // len, so this holds only when every character reached 85.
                            if (pron_all >= len) {
                                score_type = type_right;
                            }

                        }


                    }
                    if (tv != null) {
                        // Empty when details is missing or has no entries, so the engine's
                        // character string is shown instead.
                        if (TextUtils.isEmpty(sb)) {
                            tv.setText(name);
                        } else {
                            tv.setText(Html.fromHtml(sb.toString()));
                        }
                        tv.setVisibility(VISIBLE);
                    }
                }


                // record_type, set by the subclass, picks the slot: 0 or 1 fill sb1 and
                // score_type_1, 2 fills sb2 and score_type_2, and any other value skips
                // setXianshengData.
                if (record_type == 0 || record_type == 1) {
                    sb1 = sb;
                    score_type_1 = score_type;
                    setXianshengData(sb1, score_type_1);
                } else if (record_type == 2) {
                    sb2 = sb;
                    score_type_2 = score_type;
                    setXianshengData(sb2, score_type_2);

                }

                StringBuilderPool.getInstance().recycle(sb);

            }

        });
    }

    protected abstract void setXianshengData(StringBuilder sb, int score_type);

    protected StringBuilder sb1 = new StringBuilder(), sb2 = new StringBuilder();

    protected int score_type_1 = 1, score_type_2 = 1;

    protected int record_type;

    /**
     * Starts a sentence-scoring session for the reference text data, with the engine also writing
     * the audio to wavPath. The config, realtime mode and wav path are all set before start(). The
     * session uses the user id "guest", not user_id. Any exception is printed and dropped.
     */
    protected void XianShenrecordStart(String wavPath, String data) {
        if (singEngine == null|| data == null || wavPath == null) {
            return;
        }

        String userId = "guest";

        try {
            JSONObject cfg = new JSONObject();
            cfg.put("coreType", "cn.sent.score");
            cfg.put("refText", data);
            cfg.put("rank", 100); // rank: 满分值
            // precision：音素容错比例
            cfg.put("precision", 0.3);
            cfg.put("symbol", 1);  // symbol：输出与标点符号对齐的分数
            cfg.put("rateScale", 1.5);
            JSONObject req = singEngine.buildStartJson(userId,cfg );
            singEngine.setStartCfg(req);
            singEngine.enableRealTimeMode();
            singEngine.setWavPath(wavPath);//引擎将音频流存成wav文件并根据指定的路径存放
            singEngine.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void stop() {
        if(singEngine!=null){
            singEngine.stop();
        }

    }

    @Override
    public void toLogin() {

    }

    /**
     * Each of the length characters is a digit or a letter with even odds, and letters are upper
     * or lower case with even odds. E.g. length 4 could give "pcA7b2", six characters in all;
     * length 0 gives just "pc".
     */
    protected String getStringRandom(int length) {
        String val = "";
        Random random = new Random();
        //length为随机字符串的长度
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);


            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        val = "pc" + val;
        return val;
    }

}
