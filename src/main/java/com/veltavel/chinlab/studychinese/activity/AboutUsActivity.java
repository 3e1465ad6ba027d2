/*
 * Shows the installed version and checks the server for a newer one. The check calls checkUpgrade,
 * compares the returned version with the installed one in isNeedUpdate, and either shows a notice
 * or opens an update dialog. Confirming the dialog passes apiService, the download URL and this
 * activity as callback to TokenFetcher.fetchUploadToken. When get7Token is called on this
 * TokenCallback, it stores its two strings and asks for storage permission through
 * AboutUsPermissions. Once the permission is granted, needPermission starts DownloadApkService
 * with those strings as extras.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.UpdateBean;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.service.DownloadApkService;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;

/**
 * Of the TokenCallback methods, only get7Token does any work here; getToken and toLogin have empty
 * bodies.
 */
public class AboutUsActivity extends BaseAcitivity implements View.OnClickListener, TokenCallback {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    private RelativeLayout releaseLayout;
    private RelativeLayout mineLayout;
    private RelativeLayout usageLayout;
    private LinearLayout backLayout;
    private ImageView backIcon;
    private TextView versionText;
    /**
     * Set in checkUpdate and read again when the update dialog is confirmed, so the token fetch
     * uses the instance created by the latest check.
     */
    private ApiService apiService;

    @Override
    public void initView() {
        releaseLayout = findViewById(R.id.rl_aboutus_release);
        mineLayout = findViewById(R.id.rl_aboutus_mine);
        usageLayout = findViewById(R.id.rl_aboutus_usage);
        backLayout = findViewById(R.id.ll_back);
        backIcon = findViewById(R.id.iv_aboutus_back);
        versionText = findViewById(R.id.tv_version);

        backIcon.setOnClickListener(this);
        releaseLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
        usageLayout.setOnClickListener(this);
        // Shows the version name with a "V" prefix, so a versionName of 1.2.3 appears as "V1.2.3".
        versionText.setText("V"+MyApplication.getInstance().getVersionName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_aboutus_back:
                finish();
                break;
            case R.id.rl_aboutus_release:
                checkUpdate();
                break;
            case R.id.rl_aboutus_mine:
                startActivity(new Intent(this, WebActivity.class));
                break;
            case R.id.rl_aboutus_usage:
                break;
        }
    }

    private void checkUpdate() {
        // A new ApiService is created from the RetrofitClient singleton's Retrofit on every tap of
        // the release row.
        apiService = RetrofitClient.getInstance(AboutUsActivity.this).getRetrofit().create(ApiService.class);
        apiService.checkUpgrade("android", MyApplication.getInstance().getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<UpdateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UpdateBean updateBean) {
                        // The response is handled only when its state equals
                        // ConstantCodes.codeZero; any other state and any onError end without a
                        // message.
                        if (updateBean.getState().equals(ConstantCodes.codeZero)) {
                            if (isNeedUpdate(updateBean.getData().getVersion_name())) {
                                showUpdateDialog(updateBean.getData());
                            } else {
                                // When the server version is not newer, the last_version string is
                                // shown instead of the dialog.
                                SnackbarUtils.showErrorMessage(AboutUsActivity.this,getResources().getString(R.string.last_version));
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showUpdateDialog(final UpdateBean.DataBean dataBean) {
        // The regex "\\\\n" matches a literal backslash followed by n, not a newline. A text of
        // "Fix A\nFix B" written with a backslash becomes the parts "Fix A" and "Fix B".
        String[] info = dataBean.getVersion_design().split("\\\\n");
        String upDateInfo = "";
        for (int i = 0; i < info.length; i++) {
            // Each part is followed by a real newline, so the joined text always ends with one.
            upDateInfo += info[i]+"\n";
        }
        CustomDialog customDialog = new CustomDialog(AboutUsActivity.this, R.style.mystyle, R.layout.back_dialog_layout);
        customDialog.setText(upDateInfo, R.string.i_know, R.string.right_now);
        // Only a version_force of "1" makes the update mandatory. It hides the left button, blocks
        // dismissal by touching outside, and swallows the back key. Any other value leaves the
        // dialog dismissible.
        if (dataBean.getVersion_force().equals("1")) {
            customDialog.setLeftGone();
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Consuming KEYCODE_BACK keeps the forced dialog on screen, so the
                        // right_now button is the only way forward.
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        customDialog.setListener(new ConfirmListener() {
            @Override
            public void confirm() {
                // Uses the apiService from the check that produced this dialog, and passes the
                // server's version_url along with this activity as the callback.
                TokenFetcher.fetchUploadToken(apiService, dataBean.getVersion_url(), AboutUsActivity.this, "1");
            }
        });
        customDialog.show();
    }

    @Override
    public void toLogin() {

    }

    /**
     * Compares dot-separated numeric parts from left to right, and the first unequal part decides.
     * For example, installed 1.2.3 against server 1.3.0 differs at index 1 (2 < 3), so it returns
     * true. If every part of the server's version matches, no update is needed. Each part must
     * parse as an integer, and a part missing from the installed name counts as 0.
     */
    private boolean isNeedUpdate(String string) {
        // The installed name comes from MyApplication and is split and parsed the same way as the
        // server's name.
        String nowVersion = MyApplication.getInstance().getVersionName();
        String things[] = string.split("\\.");
        String nowThings[] = nowVersion.split("\\.");
        for (int i = 0; i < things.length; ++i) {
            if ((i < nowThings.length ? Integer.parseInt(nowThings[i]) : 0) < Integer.parseInt(things[i])) {
                return true;
            }
            if ((i < nowThings.length ? Integer.parseInt(nowThings[i]) : 0) > Integer.parseInt(things[i])) {
                return false;
            }
        }
        // Reached only when every server part equals the installed one. Extra installed parts are
        // ignored, so server 1.2 against installed 1.2.5 returns false.
        return false;
    }

    /**
     * Both fields are filled in get7Token before the permission request, so needPermission can
     * read them after an asynchronous grant.
     */
    private String downloadToken;
    private String downloadUrl;

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
        downloadToken = url;
        downloadUrl = fileName;
        // The permission request goes through AboutUsPermissions; the annotated methods below
        // handle the granted, denied and never-ask-again outcomes.
        AboutUsPermissions.askStoragePermission(this);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void needPermission() {
        Intent intent = new Intent(this,DownloadApkService.class);
        // Intent extras are looked up by key, so DownloadApkService must read these exact key
        // strings.
        intent.putExtra("service.intent.download_token",downloadToken);
        intent.putExtra("service.intent.download_url",downloadUrl);
        startService(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the AboutUsPermissions helper. Without this, needPermission or
        // showPermissionDenied would never run after a runtime prompt.
        AboutUsPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showPermissionDenied(){
        // Denial shows only a short toast; nothing is downloaded and the stored token and URL stay
        // until the next get7Token.
        Toast.makeText(this,R.string.define_permission,Toast.LENGTH_SHORT).show();
    }

    /**
     * Never-ask-again has an empty body, so after that choice a confirm on the dialog gives the
     * user no feedback.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void callOnNeverAskAgain(){
    }

    @Override
    public void getToken(String token) {
    }
}
