/*
 * A confirmation dialog with an optional title and message and two buttons, built from the
 * dig_warm_photo layout. The sure button dismisses the dialog before calling the listener. The
 * cancel button only calls the listener and leaves the dialog open, so the caller must dismiss it
 * if needed. Button clicks do nothing beyond that when no listener is set.
 */
package com.ixsafen.dznews.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsafen.dznews.R;

/**
 * 确认对话框:标题、内容、确定和取消两个按钮(与WarmPhotoDialog同一布局);点确定时先关闭自己
 */
public class WarmDialog extends Dialog {
    private final TextView tvTitle, tvContent, tvSure, tvCancel;
    private OnActionBtnClickListener actionBtnClickListener;

    public WarmDialog(Context context) {
        super(context, R.style.dialogNickName);
        // The content view must be set before the findViewById calls below; otherwise those
        // lookups would not find the layout's views.
        setContentView(R.layout.dig_warm_photo);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvSure = (TextView) findViewById(R.id.sureTV);
        tvCancel = (TextView) findViewById(R.id.cancelTV);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when onSure runs, so onSure
                // can safely open another dialog or screen.
                dismiss();
                if (actionBtnClickListener != null) {
                    actionBtnClickListener.onSure();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never dismisses, so a listener that wants the dialog closed must call
                // dismiss() itself.
                if (actionBtnClickListener != null) {
                    actionBtnClickListener.onCancel();
                }
            }
        });
    }

    public void setDigViewTxt(String title, String msg, String sureTxt, String cancelTxt) {
        tvTitle.setText(title);
        // A null or empty title or message hides that view, so that no blank row is left in the
        // dialog.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setText(msg);
        tvContent.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        // Button labels are set as given and are never hidden, even when the text is empty.
        tvSure.setText(sureTxt);
        tvCancel.setText(cancelTxt);
    }

    public void setActionBtnClickListener(OnActionBtnClickListener listener) {
        actionBtnClickListener = listener;
    }

    public interface OnActionBtnClickListener {
        // 点击 确定
        void onSure();

        // 点击 取消
        void onCancel();
    }
}
