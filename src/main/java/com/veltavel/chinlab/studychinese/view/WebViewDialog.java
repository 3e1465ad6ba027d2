package com.veltavel.chinlab.studychinese.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltavel.chinlab.studychinese.constant.ApiUrls;

/**
 * Dialog with a web page that explains a question type (the info button of a test page), in the
 * learner's language. Back or a touch outside closes it.
 */
public class WebViewDialog extends Dialog {
    private WebView webView;
    private String url;

    public WebViewDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * @param moduleId     the question type's module id
     * @param languageType the app language: 1 Chinese, 2 English, 3 Korean
     */
    public void setData(String moduleId, String languageType) {
        url = ApiUrls.getBaseUrl() + "module_explain.html?module_id=" + moduleId + "&language=" + languageType;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 90% of the screen width and 70% of its height.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (dm.widthPixels * 0.9);
            params.height = (int) (dm.heightPixels * 0.7);
            window.setAttributes(params);
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.stopLoading();
        }
    }
}
