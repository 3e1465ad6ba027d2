/*
 * Records microphone audio to files and plays local files, app assets and URIs through one shared
 * MediaPlayer. A single instance, built from the first Context passed to getInstance, owns the
 * recorder and the current recording target. Each start method creates a new MediaRecorder, and
 * stopRecording ends and releases whichever one is current. Each play method first stops the
 * previous player, so only one sound plays at a time; on completion it notifies the registered
 * PlayCompleteListener and then releases the player. Failures are caught and logged, and callers
 * see them only as a false return or a fallback duration.
 */
package com.veltavel.chinlab.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.VolumeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;

public class AudioHelper {
    private static AudioHelper instance;
    public static final String tempAudioPath = AppConstants.rootDir + "/.Pronunciation/temp/temp.amr";
    public static final String baseDir = AppConstants.rootDir;
    public static final String pronunciationDir = AppConstants.rootDir + "/.Pronunciation";// 发音语料所在目录
    public static final String tempDir = AppConstants.rootDir + "/.Pronunciation/temp/";
    public static final String secondaryDir = AppConstants.zyDir;
    private MediaRecorder recorder; // 录音设备
    private Context context = null;
    private Timer timer; // 计时器
    private VolumeListener volumeListener = null;
    private int sampleRate = 16000;
    /**
     * Static, so every call shares it. stopPlayback releases it but keeps the reference, so later
     * pause, resume or stop calls on it throw, and their try blocks swallow the exception.
     */
    private static MediaPlayer player;//播放器
    private PlayCompleteListener completionListener;
    /**
     * Current recording target: it starts as temp.amr, startRecordingNamed replaces it with the
     * named file, and the FileNotFoundException path in startRecordingToFile resets it to
     * temp.amr. startRecording always records into whatever it points to.
     */
    private File tempFile;

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that first
     * creates the instance; it forwards msg.arg1 to the volume listener when one is set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (volumeListener != null) {
                volumeListener.onVolumeChanged(msg.arg1);
            }
        }
    };


    private AudioHelper(Context context) {
        this.context = context;
        File file = new File(tempDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        tempFile = new File(AudioHelper.tempAudioPath);
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The whole check-and-create runs under the class lock, so only one instance is built; the
     * first caller's Context is kept and later ones are ignored.
     */
    public static AudioHelper getInstance(Context context) {
        synchronized (AudioHelper.class) {
            if (instance == null) {
                instance = new AudioHelper(context);
            }
            return instance;
        }
    }

    /**
     * Returns the length in milliseconds, or 1200 when file is null, missing, empty or fails to
     * play. Because the finally block returns, no exception leaves the method, not even one thrown
     * by the retry in the catch block.
     */
    public int playFile(File file) {
        int duration = 1200;
        Uri uri = null;
        if (file != null) {
            try {
                if (file.exists() &&
                        file.length() > 0) {
                    uri = Uri.fromFile(file);
                    stopPlayback();
                    // MediaPlayer.create prepares synchronously and returns null on failure; start
                    // then throws a NullPointerException that the catch only logs, so the method
                    // returns 1200.
                    player = MediaPlayer.create(context, uri);
                    player.start();
                    duration = player.getDuration();
                    // On completion the external listener is notified first, and only then is the
                    // player stopped and released.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            PronunciationLog.logError("play Finish");
                            if (completionListener != null) {
                                completionListener.playComplete();
                            }
                            stopPlayback();
                        }
                    });
                }
            } catch (Exception e) {
                // 旧播放器状态异常时重新创建播放器再播放一次
                if (e instanceof IllegalStateException) {
                    player = MediaPlayer.create(context, uri);
                    player.start();
                    duration = player.getDuration();
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            PronunciationLog.logError("play Finish");
                            if (completionListener != null) {
                                completionListener.playComplete();
                            }
                            stopPlayback();
                        }
                    });
                }
                e.printStackTrace();
                PronunciationLog.logError("zhangsan - playMicFile - duration: " + duration);
            } finally {
                return duration;
            }
        }
        return duration;
    }

    /**
     * Plays a bundled asset through its file descriptor, start offset and length, because an asset
     * is a slice of the package with no path of its own. Returns the length in milliseconds, or
     * 1200 for a null or empty name or any failure, and never throws because of the finally
     * return.
     */
    public int playAsset(String fileName, Context context) {
        int duration = 1200;
        if (fileName != null) {
            try {
                if (fileName.length() > 0) {
                    stopPlayback();
                    player = new MediaPlayer();
                    AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(fileName);
                    player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                            assetFileDescriptor.getLength());
                    // MediaPlayer allows the descriptor to be closed as soon as setDataSource has
                    // returned.
                    assetFileDescriptor.close();
                    player.prepare();
                    player.start();
                    duration = player.getDuration();
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            PronunciationLog.logError("play Finish");
                            if (completionListener != null) {
                                completionListener.playComplete();
                            }
                            stopPlayback();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                PronunciationLog.logError("zhangsan - playMicFile - duration: " + duration);
                return duration;
            }
        }
        PronunciationLog.logError("zhangsan - playMicFile - duration: " + duration);
        return duration;
    }

    /**
     * Same steps as playAsset, with the same 1200 fallback and the same never-throwing finally
     * return.
     */
    public int playAssetFile(String fileName, Context context) {
        int duration = 1200;
        if (fileName != null) {
            try {
                if (fileName.length() > 0) {
                    stopPlayback();
                    player = new MediaPlayer();
                    AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(fileName);
                    player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                            assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                    player.prepare();
                    player.start();
                    duration = player.getDuration();
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            PronunciationLog.logError("play Finish");
                            if (completionListener != null) {
                                completionListener.playComplete();
                            }
                            stopPlayback();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                PronunciationLog.logError("zhangsan - playMicFile - duration: " + duration);
                return duration;
            }
        }
        PronunciationLog.logError("zhangsan - playMicFile - duration: " + duration);
        return duration;
    }

    /**
     * Reads the length in milliseconds of the file at path fileName with a separate MediaPlayer
     * and leaves the shared player untouched. Returns 0 for a null or empty name or when the file
     * cannot be opened or prepared.
     */
    public int getAudioDuration(String fileName) {
        int duration = 0;
        if (fileName != null) {
            try {
                if (fileName.length() > 0) {
                    MediaPlayer player = new MediaPlayer();
                    player.setDataSource(fileName);
                    player.prepare();
                    duration = player.getDuration();
                    player.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                return duration;
            }
        }
        return duration;
    }

    public void setProgressListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    public void setCompletionListener(PlayCompleteListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Returns true once recording has started; on any failure it releases the recorder, clears the
     * field and returns false. Call stopRecording before starting again, because the recorder
     * field is overwritten here.
     */
    public boolean startRecording() {
        recorder = new MediaRecorder();
        if (tempFile.exists())
            tempFile.delete();
        // 设置录音文件的存储路径
        try {
            // 设置音频的源，麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置音频文件的输出格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            // 设置音频文件的编码格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // MediaRecorder requires the source, then the output format, then the encoder, then
            // the output file, all before prepare and start. Another order throws
            // IllegalStateException, which the catch turns into false.
            recorder.setOutputFile(tempFile.getAbsolutePath());
            // 准备录制
            recorder.prepare();
            // 开始录制
            recorder.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            return false;
        }

    }

    /**
     * 录音到指定文件；找不到文件时重建临时目录并改为录到临时文件
     */
    public boolean startRecordingToFile(String file) {
        recorder = new MediaRecorder();
        if (tempFile.exists())
            tempFile.delete();
        try {
            // 设置音频的源，麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置音频文件的输出格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            // 设置音频文件的编码格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            recorder.setOutputFile(file);
            // 准备录制
            recorder.prepare();
            // 开始录制
            recorder.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback: rebuilds the temp directory and temp.amr, points tempFile back at
            // temp.amr, and starts recording there through startRecording, which replaces the
            // recorder field. The method still returns false even when that fallback recording is
            // running, so stopRecording is needed to end it.
            if (e instanceof FileNotFoundException) {
                File dir = new File(tempDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                tempFile = new File(AudioHelper.tempAudioPath);
                if (!tempFile.exists()) {
                    try {
                        tempFile.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                recorder.release();
                startRecording();
                return false;
            }
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            return false;
        }

    }


    /**
     * Can be called when nothing is recording. stop throws a RuntimeException when no valid audio
     * was captured, for example right after start; the recorder is still released, and the field
     * is always cleared.
     */
    public void stopRecording() {
        if (timer != null) {
            timer.cancel();
        }
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
                recorder.release();
            } finally {
                recorder = null;
            }
        }
    }

    /**
     * Records into secondaryDir + name, with name appended as given. It also leaves tempFile
     * pointing at that file, so a later startRecording deletes and records over it instead of
     * temp.amr.
     */
    public boolean startRecordingNamed(String name) {
        recorder = new MediaRecorder();
        File file = new File(secondaryDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        tempFile = new File(AudioHelper.secondaryDir + name);
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 设置录音文件的存储路径
        try {
            // 设置音频的源，麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置音频文件的输出格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            // 设置音频文件的编码格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            recorder.setOutputFile(AudioHelper.secondaryDir + name);
            // 准备录制
            recorder.prepare();
            // 开始录制
            recorder.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            return false;
        }
    }

    /**
     * Unlike the other play methods, this returns 0 rather than 1200 when the player cannot be
     * created. It does not catch exceptions from Uri.parse or start, so they reach the caller.
     */
    public int playUrl(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        stopPlayback();
        player = MediaPlayer.create(context, uri);
        if (player == null)
            return 0;
        int duration = 0;
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PronunciationLog.logError("play Finish");
                    if (completionListener != null) {
                        completionListener.playComplete();
                    }
                    stopPlayback();
                }
            });
        }
        // Read before start, after create has prepared the player; MediaPlayer reports -1 when the
        // length is unknown, for example for a live stream.
        duration = player.getDuration();
        player.start();
        return duration;
    }

    /**
     * The catch absorbs the IllegalStateException that stop raises on a player that was already
     * released.
     */
    public void stopPlayback() {
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pausePlayback() {
        if (player != null) {
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calling start on a paused player continues from where pausePlayback stopped.
     */
    public void resumePlayback() {
        if (player != null) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
