/*
 * Downloads an update package in the background and opens it for installation. onHandleIntent
 * reads two string extras, checks that the target path stays inside AppConstants.rootDir, builds a
 * progress notification and starts a FileDownloader task. The listener updates the bar on
 * progress, launches the installer and marks the notification finished on completion, or removes
 * the notification on error. Two builder fields serve different API levels: Notification.Builder
 * with channel "channel_1" on Android O and later, NotificationCompat.Builder below it. Every
 * notification method picks the same branch by SDK version, so initNotification must run before
 * any of them.
 */
package com.veltavel.chinlab.studychinese.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.utils.AppConstants;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class DownloadApkService extends IntentService {
    /*
     * 后台下载服务，负责下载新版本安装包
     */
    private static final int notificationId = UUID.randomUUID().hashCode();
    /**
     * Both come from the start intent. downloadUrl is the file name appended to rootDir for the
     * save path, the install file and the notification title, while downloadToken is what
     * FileDownloader is given as the download source.
     */
    private String downloadUrl, downloadToken;
    private NotificationManager notificationManager;
    /**
     * Only one of these two builders is set, chosen by API level in initNotification, so the other
     * stays null on that device.
     */
    private NotificationCompat.Builder compatBuilder;
    private Notification.Builder builder;

    public DownloadApkService() {
        super("DownloadApkService");
    }

    public DownloadApkService(String name) {
        super(name);
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Removes the notification posted under notificationId, if initNotification has created the
     * manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Runs on the IntentService worker thread, once for each start intent.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            downloadUrl = intent.getStringExtra("service.intent.download_url");
            downloadToken = intent.getStringExtra("service.intent.download_token");
            // All three checks must pass or the intent is dropped with no notification; an empty
            // extra, or a name such as "../x.apk" that resolves outside rootDir, stops here.
            if (!TextUtils.isEmpty(downloadToken) && !TextUtils.isEmpty(downloadUrl)
                    && isInsideRootDir(downloadUrl)) {
                Log.i("TEST", "INTENT_DOWNLOAD_URL---" + downloadUrl);
                initNotification(); // 初始化消息
                startDownload(); // 开始下载
            }
        }
    }

    private void startDownload() {
        FileDownloader.init(getApplicationContext());
        // The token extra is the source and rootDir + "/" + downloadUrl is the destination, the
        // same path createInstallIntent later opens.
        FileDownloader.getImpl()
                .create(downloadToken)
                .setPath(AppConstants.rootDir + "/" + downloadUrl)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        updateProgressNotification(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The installer is launched before the notification is switched to its
                        // finished state.
                        installApk();
                        showDownloadFinished();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("throwable", String.valueOf(e.getMessage()), e);
                        // The manager is set in initNotification, which runs before startDownload,
                        // so it is non-null here.
                        notificationManager.cancel(notificationId);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    private void installApk() {
        startActivity(createInstallIntent());
    }

    /**
     * Resolves both rootDir and rootDir/name to canonical paths, which removes "." and ".."
     * segments, and accepts the name only if the target lies under the base. With rootDir /a/b,
     * "app.apk" gives /a/b/app.apk and passes, while "../c.apk" gives /a/c.apk and fails.
     */
    private boolean isInsideRootDir(String name) {
        try {
            String basePath = new File(AppConstants.rootDir + "/").getCanonicalPath();
            // The trailing separator keeps a sibling such as /a/bc/x.apk from matching base /a/b.
            // It also makes a name that resolves to rootDir itself fail, because that canonical
            // path has no trailing separator.
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            String targetPath = new File(AppConstants.rootDir + "/" + name).getCanonicalPath();
            return targetPath.startsWith(basePath);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    /**
     * setProgress takes the maximum first, then the current value: 512 of 2048 bytes shows a bar a
     * quarter full.
     */
    private void updateProgressNotification(int soFarBytes, int totalBytes) {
        String downloadApk = this.getResources().getString(R.string.downloading_apk);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setContentText(downloadApk)
                    .setProgress(totalBytes, soFarBytes, false);
            builder.setOnlyAlertOnce(true);
            Notification notification = builder.build();
            // The content intent wraps an empty Intent, so it has no target. FLAG_UPDATE_CURRENT
            // replaces the extras of any earlier PendingIntent with the same request code.
            notification.contentIntent = PendingIntent.getActivity(this, R.string.app_name, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            // OR-ing in the ongoing flag keeps the notification from being swiped away during the
            // download.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(notificationId, notification);
        } else {
            compatBuilder.setContentText(downloadApk)
                    .setProgress(totalBytes, soFarBytes, false);
            compatBuilder.setContentIntent(createEmptyPendingIntent());
            notificationManager.notify(notificationId, compatBuilder.build());
        }
    }

    /**
     * Below Android O the notification becomes a completed entry whose tap relaunches the
     * installer. On Android O and later the channel is deleted instead, which also removes its
     * notifications, so no completion notice remains.
     */
    private void showDownloadFinished() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            compatBuilder.setContentText(this.getResources().getString(R.string.download_apk_success))
                    .setProgress(100, 100, false);
            compatBuilder.setContentIntent(createInstallPendingIntent());
            compatBuilder.setOnlyAlertOnce(true);
            Notification notification = compatBuilder.build();
            // Plain assignment replaces every flag, including the ongoing flag from
            // setOngoing(true). Only auto-cancel is left, so a tap dismisses the notification.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Clears all of this app's notifications before reposting under notificationId.
            NotificationManagerCompat.from(this).cancelAll();
            notificationManager.notify(notificationId, notification);
        } else {
            notificationManager.deleteNotificationChannel("channel_1");
        }
    }

    private Intent createInstallIntent() {

        File apkFile = new File(AppConstants.rootDir + "/" + downloadUrl);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Needed because startActivity is called from a service rather than an activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;

        // 适配7.0，防止FileUriExposedException
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Plain file URIs are used only before Android N.
            uri = Uri.fromFile(apkFile);
        } else {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws IllegalArgumentException. The read grant lets the installer open the content
            // URI.
            uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName()+".fileProviderInstallApk", apkFile);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        return install;
    }


    /**
     * Creates the notification manager and one builder for the current API level, titled with
     * downloadUrl and marked ongoing.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Bitmap largeBitmap = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The same channel id is used by the builder below and by showDownloadFinished when it
            // deletes the channel.
            NotificationChannel notificationChannel = new NotificationChannel("channel_1", "default",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true); //是否开启指示灯
            notificationChannel.setLightColor(Color.GREEN); //指示灯颜色
            notificationChannel.setShowBadge(true); //是否在桌面icon右上角展示小红点
            notificationManager.createNotificationChannel(notificationChannel);
            //设置需要展示在通知中的信息
            builder = new Notification.Builder(this, "channel_1");
            builder.setContentTitle(downloadUrl)
                    .setTicker(this.getResources().getString(R.string.apk_download_des))
                    .setOngoing(true)
                    .setWhen(System.currentTimeMillis());
            Drawable iconDrawable = getAppIcon(this);
            if (iconDrawable != null) {
                largeBitmap = drawableToBitmap(iconDrawable);
            }
            // The large icon is set only when the app icon could be drawn; otherwise the
            // application's icon resource becomes the small icon.
            if (largeBitmap != null) {
                builder.setSmallIcon(R.drawable.ic_launcher)
                        .setLargeIcon(largeBitmap);
            } else {
                builder.setSmallIcon(getApplicationInfo().icon);
            }
        } else {
            //设置需要展示在通知中的信息
            compatBuilder = new NotificationCompat.Builder(this, "channel_1");
            // Same content as the Android O builder, but no channel is created because channels do
            // not exist below Android O.
            compatBuilder.setContentTitle(downloadUrl)
                    .setTicker(this.getResources().getString(R.string.apk_download_des))
                    .setOngoing(true).setWhen(System.currentTimeMillis());
            Drawable iconDrawable = getAppIcon(this);
            if (iconDrawable != null) {
                largeBitmap = drawableToBitmap(iconDrawable);
            }
            if (largeBitmap != null) {
                compatBuilder.setSmallIcon(R.drawable.ic_launcher).setLargeIcon(largeBitmap);
            } else {
                compatBuilder.setSmallIcon(getApplicationInfo().icon);
            }
        }
    }

    /**
     * Uses request code 1, as createEmptyPendingIntent does, but the intents differ in action and
     * data, so they yield separate PendingIntents.
     */
    public PendingIntent createInstallPendingIntent() {
        return PendingIntent.getActivity(this, 1, createInstallIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap. Opaque drawables get RGB_565;
     * all others get ARGB_8888 to keep transparency. Bitmap.createBitmap rejects sizes that are
     * not positive, so the width and height must be above zero.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null when the package name cannot be found, and the callers then skip the large
     * icon.
     */
    public Drawable getAppIcon(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public PendingIntent createEmptyPendingIntent() {
        return PendingIntent.getActivity(this, 1, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
