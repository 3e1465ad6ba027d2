/*
 * Shows an update prompt built from the Bundle's "flag", "content" and "appUrl" values, and on
 * confirmation either opens a store page or downloads a package and starts its installer. Tapping
 * the submit view swaps the buttons for the progress area, then either opens the market details
 * page when ApiUrls.enabledFlag is set or asks TokenFetcher for a download link, which comes back
 * through get7Token. get7Token records the file name and starts a FileDownloader task whose
 * progress drives the progress bar. Completion opens the installer for that same file, while an
 * error goes to the ApkUploadInterface. A flag of "1" makes the dialog non-cancellable and hides
 * the close icon.
 */
package com.veltavel.chinlab.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.listener.ApkUploadInterface;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class AutoUploadDialog extends Dialog implements View.OnClickListener, TokenCallback {
    private TextView ok;
    private ImageView cancel;
    private ProgressBar pb_dactive;
    private ScrollView sv_111;
    private TextView updateAlertCotent;
    private boolean isExit = false;
    private String appUrl;
    Context context;
    /**
     * Holds the file name passed to get7Token, not a URL; getInstallIntent joins it to
     * AppConstants.rootDir to find the downloaded file.
     */
    private String mDownloadUrl;
    private boolean downloadSuccess = false;
    private LinearLayout ll_below;
    /**
     * "1" marks a forced update; a null flag compares false, so the dialog stays cancellable.
     */
    private String flag;
    private String content;
    private ApiService huoBanService;
    private Bundle bundle;
    private ApkUploadInterface upLoadApkInterface;

    /**
     * The bundle must be non-null, and its values are read before init() because init uses flag
     * and content.
     */
    public AutoUploadDialog(Context context, Bundle mbundle, ApkUploadInterface upLoadApkInterface) {
        super(context);
        this.bundle = mbundle;
        this.context = context;
        this.upLoadApkInterface = upLoadApkInterface;
        flag = bundle.getString("flag");
        content = bundle.getString("content");
        appUrl = bundle.getString("appUrl");
        init();
    }

    private Intent getInstallIntent() {
        // Built with the same rootDir + "/" + name joining as the download path in startDownload,
        // so both point at one file.
        File file = new File(AppConstants.rootDir + "/" + mDownloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Below Android 7.0 a file URI is used; from 7.0 on, a content URI from FileProvider is
        // needed, and its authority string must match a provider the app declares.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // Android 7.0以下
            data = Uri.fromFile(file);
        } else {  // Android 7.0 及以上
            // Lets the package installer read the content URI it receives.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(context, "com.veltavel.chinlab.fileProviderInstallApk", file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        return intent;
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE); //must call before setContentView method
        // A transparent decor background leaves only the layout's own background visible.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.auto_upload_dialog);
        setCanceledOnTouchOutside(false);

        // Used later in onClick to request the download link.
        huoBanService = RetrofitClient.getInstance(context).getRetrofit().create(ApiService.class);
        cancel = (ImageView) findViewById(R.id.iv_close);
        updateAlertCotent = (TextView) findViewById(R.id.tv_1);
        ok = (TextView) findViewById(R.id.tv_submit);
        pb_dactive = (ProgressBar) findViewById(R.id.pb_dactive);
        sv_111 = (ScrollView) findViewById(R.id.sv_111);
        ll_below = (LinearLayout) findViewById(R.id.ll_below);
        if ("1".equalsIgnoreCase(flag)) {
            // With setCanceledOnTouchOutside(false) above, a forced update can only be left
            // through the submit view.
            setCancelable(false);
            cancel.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        updateAlertCotent.setText(content);
    }

    private void installAPk() {
        context.startActivity(getInstallIntent());
    }

    private void startDownload(String url, String filename) {
        // Initialises FileDownloader with the context before each use of getImpl().
        FileDownloader.setup(context);
        FileDownloader.getImpl().create(url).setPath(AppConstants.rootDir + "/" + filename)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Relies on mDownloadUrl, which get7Token sets before starting this task.
                        installAPk();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("throwable", String.valueOf(e.getMessage()));
                        upLoadApkInterface.onDownloadFailed();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        // The maximum is reset on every callback; for example, 1,250,000 of
                        // 5,000,000 bytes shows the bar a quarter full.
                        pb_dactive.setMax(totalBytes);
                        pb_dactive.setProgress(soFarBytes);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void get7Token(final String url, final String fileName, ImageView imageView) {
        // Must be set before startDownload, because the completion callback reads it to build the
        // install intent.
        mDownloadUrl = fileName;
        startDownload(url, fileName);
    }

    @Override
    public void getToken(String token) {
    }

    @Override
    public void toLogin() {

    }

    /**
     * Returns quietly on an empty package name, and limits the intent to marketPkg when one is
     * given.
     */
    public void launchAppDetail(String pkgName, String marketPkg) {
        try {
            if (TextUtils.isEmpty(pkgName)) return;
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the store cannot be opened, the submit view comes back and the progress area is
            // hidden again, and the close icon returns only for an optional update.
            ok.setVisibility(View.VISIBLE);
            ll_below.setVisibility(View.GONE);
            if (!"1".equalsIgnoreCase(flag)) {
                cancel.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            //优先进行更新版本
                cancel.setVisibility(View.GONE);
                // Hiding both buttons first stops a second tap while the store or download is
                // starting.
                ok.setVisibility(View.GONE);
                ll_below.setVisibility(View.VISIBLE);

                if (ApiUrls.enabledFlag) {
                    launchAppDetail("com.veltavel.chinlab", "com.android.vending");
                } else {
                    TokenFetcher.fetchUploadToken(huoBanService, appUrl, this, "3");
                }
        } else if (v.getId() == R.id.iv_close) {
            // The listener is told only after the dialog has closed.
            dismiss();
            upLoadApkInterface.onUpdateIgnored();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key press here, so it does not reach the default
            // Dialog handling.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        // Each show resets the bar and button text, so a dialog shown again starts from zero.
        pb_dactive.setProgress(0);
        ok.setText(R.string.right_now);
    }
}
