package com.ixsafen.dznews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 应用内浏览网页
 */
public class WapActivity extends BaseActivity {
    private HAdvancedWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wap);
        TitleBar titleBar = (TitleBar) findViewById(R.id.wap_title_bar);
        titleBar.setVisibility(getIntent().getBooleanExtra("isShowBar", true) ? View.VISIBLE : View.GONE);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (HAdvancedWebView) findViewById(R.id.wap_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
