/*
 * Abstract base for lesson views that show images and play audio, fetching any missing file
 * through a download link obtained from TokenFetcher. setPic and both setVoice variants look for
 * dir + fileName on disk, and when it is absent getPic requests a link. get7Token then loads
 * images with Glide into the view registered for that name and saves ".mp3" names to disk. A
 * finished audio download plays through the PlayControlViewStudy, animates the bubble image and
 * schedules MyRunnable after the playback duration. MyRunnable then either stops the animation and
 * fetches the second file, or replays the standard files while count stays above zero.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseModelView extends LinearLayout implements TokenCallback {
    /**
     * Lets a finished audio download start playback on its own.
     */
    boolean canPlay = true;
    protected RecordStore dbApi;
    /**
     * Only the constructor that takes an AttributeSet fills this field and dbApi.
     */
    protected String user_id;
    private ImageView iv;
    private ImageView iv1;
    private String fileName;
    private String fileName1;
    private String dir;
    private PlayControlViewStudy playControlViewStudy;
    /**
     * Number of plays left for the MyRunnable replay loop.
     */
    private int count = 0;
    private AnimationDrawable draw;
    private MyRunnable myRunnable;
    /**
     * Maps a file name to the view that should show it once get7Token returns its link.
     */
    private HashMap<String, ImageView> imageViewMap = new HashMap<>();
    /**
     * Stays false while the first audio file plays and becomes true when MyRunnable moves on to
     * the second.
     */
    private boolean isRight;
    /**
     * Counts failed or paused download attempts, and is reset only in getPic.
     */
    private int error_num;
    private WeakReference<Context> contextWeakReference;
    Context mContext;
    private boolean playSecondFile;

    public BaseModelView(Context context) {
        super(context);
        contextWeakReference = new WeakReference<>(context);
        mContext = contextWeakReference.get();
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
        initView(context);
    }

    private void downloadToLocal(final String uptoken, final String fileName) {
        // Any earlier copy is removed before downloading, so a partial file is not mistaken for a
        // complete one.
        FileUtil.deleteFileSafely(new File(dir + fileName));
        FileDownloader.getImpl().setMaxNetworkThreadCount(5);
        FileDownloader.getImpl().create(uptoken).setPath(dir + fileName).setListener(new FileDownloadListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                // Playback starts only for ".mp3" names and only while a player is set;
                // removeRunnable clears the player so late downloads stay silent.
                if (playControlViewStudy != null && fileName.contains(".mp3")) {
                    if (!playSecondFile) {
                        playControlViewStudy.setStandardUrl(dir + fileName);
                        if (playControlViewStudy == null) {
                            return;
                        }
                        if (canPlay) {
                            // The returned duration, in milliseconds, is used as the delay before
                            // MyRunnable ends the animation.
                            int duration = playControlViewStudy.playStandardFiles();
                            if (iv != null) {
                                if (!isRight) {
                                    iv.setImageResource(R.drawable.voice_animator);
                                } else {
                                    iv.setImageResource(R.drawable.voice_animator_right);
                                }
                                // The cast requires the voice_animator drawables to be
                                // AnimationDrawable resources.
                                draw = (AnimationDrawable) iv.getDrawable();
                                draw.setOneShot(false);
                                draw.start();
                                myRunnable = new MyRunnable();
                                iv.postDelayed(myRunnable, duration);
                            } else {
                                // With no bubble image, the runnable goes on the player view and
                                // drives the count-based replay branch instead.
                                myRunnable = new MyRunnable();
                                playControlViewStudy.postDelayed(myRunnable, duration);
                            }
                            EventBus.getDefault().post(new EventTimeStartMessage(true));
                        }
                    } else {
                        if (playControlViewStudy == null) {
                            return;
                        }
                        playControlViewStudy.setStandardUrl(dir + fileName1);
                        play();
                    }
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                error_num++;
                // Starting from 0, the first and second failures retry and the third stops, so a
                // file gets at most three attempts; pauses share the same counter.
                if (error_num < 3) {
                    downloadToLocal(uptoken, fileName);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                error_num++;
                if (error_num < 3) {
                    downloadToLocal(uptoken, fileName);
                }
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    private void getPic(String fileName) {
        // Overwrites the field, so after MyRunnable calls this with fileName1 the current file
        // name becomes the second file.
        this.fileName = fileName;
        error_num = 0;
        ApiService huoBanService = RetrofitClient.getInstance(mContext).getRetrofit().create(ApiService.class);
        TokenFetcher.fetchUploadToken(huoBanService, fileName, this, "1");
    }

    private void play() {
        if (playControlViewStudy != null) {
            playControlViewStudy.playStandardFiles();
        }
    }

    @Override
    public void get7Token(String url, final String fileName, ImageView imageView) {
        try {
            // Without a context Glide cannot load, so the result is dropped.
            if (mContext == null) {
                return;
            }
            if (imageViewMap != null && imageViewMap.get(fileName) != null) {
                // Memory and disk caching are both off, so each call fetches the image from the
                // link again.
                RequestOptions requestOptions = new RequestOptions().centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.HIGH);
                Glide.with(mContext)
                        .load(url)
                        .apply(requestOptions)
                        .into(imageViewMap.get(fileName));
            }
            // Audio is saved to disk and played from there rather than streamed from the link.
            if (fileName.contains(".mp3")) {
                downloadToLocal(url, fileName);
            }
        } catch (Exception e) {
            // Any failure is printed and dropped, so the view simply stays without its file.
            e.printStackTrace();
        }
    }

    @Override
    public void getToken(String token) {

    }

    @Override
    public void toLogin() {

    }

    /**
     * Each character is chosen by a coin flip: a letter starts from 65 or 97 plus 0 to 25, and a
     * digit is 0 to 9; for example, length 3 can give "a7Q", and length 0 gives "".
     */
    protected String getStringRandom(int length) {
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            // 输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * Called from the constructors, before the subclass's own field initialisers have run.
     */
    abstract void initView(Context context);

    void removeRunnable() {
        // Cleared first so a download finishing later skips playback.
        playControlViewStudy = null;
        if (iv!=null && myRunnable != null) {
            iv.removeCallbacks(myRunnable);
        }
        if (iv1!=null && myRunnable != null) {
            iv1.removeCallbacks(myRunnable);
        }
        // Also stops any sound already playing through AudioHelper.
        AudioHelper.getInstance(mContext).stopPlayback();
    }

    public void setPic(ImageView iv, String dir, String fileName) {
        this.dir = dir;
        // The view is registered before any fetch so get7Token can find it by file name.
        imageViewMap.put(fileName, iv);
        File file = new File(dir + fileName);
        if (file.exists()) {
            Glide.with(mContext)
                    .load(file)
                    .into(iv);
        } else {
            getPic(fileName);
        }
    }

    /**
     * A zero-length file counts as missing and is fetched again; count is stored for the replay
     * loop.
     */
    protected void setVoice(PlayControlViewStudy playControlViewStudy, String dir, String fileName, int count) {
        this.playControlViewStudy = playControlViewStudy;
        this.dir = dir;
        this.count = count;
        this.fileName = fileName;
        File file = new File(dir + fileName);
        if (file.exists() && file.length() > 0) {
            playControlViewStudy.playStandardFile(count);
        } else {
            getPic(fileName);
        }
    }

    /**
     * Unlike the other overload, this one leaves count unchanged, and it accepts any existing
     * file, even an empty one.
     */
    protected void setVoice(PlayControlViewStudy playControlViewStudy, String dir, String fileName, ImageView iv, String secondFileName, ImageView rightImageView) {
        this.playControlViewStudy = playControlViewStudy;
        this.dir = dir;
        this.fileName = fileName;
        this.fileName1 = secondFileName;
        this.iv = iv;
        this.iv1 = rightImageView;
        File file = new File(dir + fileName);
        if (file.exists()) {
            playControlViewStudy.playStandardFile(count);
        } else {
            getPic(fileName);
        }
    }

    class MyRunnable implements Runnable {
        public void run() {
            // The bubble branch runs while the animation is still running; otherwise the
            // count-based replay branch runs.
            if (iv != null && draw != null && draw.isRunning()) {
                draw.stop();
                if (isRight) {
                    iv.setImageResource(R.drawable.plate18_bub_play_right);
                } else {
                    iv.setImageResource(R.drawable.plate18_bub_play);
                    // Setting isRight before fetching makes the second file's download show the
                    // right-hand animation on the same view.
                    isRight = true;
                    //第二次播放
                    getPic(fileName1);
                }
            } else {
                // For example, count 3 gives two more plays after the first: 3 becomes 2 and
                // replays, 2 becomes 1 and replays, then 0 stops.
                count--;
                if (count > 0 && playControlViewStudy != null) {
                    int duration = playControlViewStudy.playStandardFiles();
                    // Reposts itself after each play's duration until count reaches zero or the
                    // player is cleared.
                    playControlViewStudy.postDelayed(this, duration);
                }
            }
        }
    }
}
