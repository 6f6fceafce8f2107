/*
 * In-app browser. It loads the "url" extra into a web view with JavaScript enabled and titles the
 * bar with "title", hiding the bar when "isShowBar" is false. Back steps through the page history
 * before it closes the screen.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;
import com.ixsafen.dznews.R;

/**
 * 应用内浏览网页
 */
public class WapActivity extends BaseActivity {
    private HAdvancedWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wap);
        setTitleBar(R.id.wap_title_bar, getIntent().getStringExtra("title")).setVisibility(getIntent().getBooleanExtra("isShowBar", true) ? View.VISIBLE : View.GONE);
        webView = (HAdvancedWebView) findViewById(R.id.wap_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one; only on the first page does it close
        // the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
