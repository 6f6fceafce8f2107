/*
 * WebView with JavaScript and DOM storage switched on in its only constructor, the one used when
 * the view is inflated from an XML layout.
 */
package com.dravator.xinhuasdk.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 打开了 JavaScript 和 DOM 存储的 WebView（页面脚本和原生控件配合用）
 */
public class HAdvancedWebView extends WebView {

    public HAdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
