package com.veltavel.chinlab.studychinese.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;

/**
 * Shows the web page given in the "load_url" extra; without one it shows the user agreement on
 * the server.
 */
public class WebActivity extends BaseAcitivity {

    WebView web;
    LinearLayout llBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("load_url");
        if (TextUtils.isEmpty(url)) {
            url = ApiUrls.getBaseUrl() + "agreement.html";
        }
        // Links open in this view instead of handing the page to a browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);
    }
}
