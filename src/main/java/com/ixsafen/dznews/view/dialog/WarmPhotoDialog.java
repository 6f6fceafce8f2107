/*
 * Builds a modal prompt from one layout with a title, message, notice text, two text buttons, a
 * close icon, a notice icon and a slot for a caller-supplied view. The constructor inflates the
 * layout and wires the three button listeners, so every setter can rely on the view fields being
 * set. Callers choose a text layout with setDigViewTxt or a custom-view layout with
 * setOtherContent. Button taps go to the registered OnActionBtnClickListener, throttled by one
 * shared timestamp.
 */
package com.ixsafen.dznews.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;

public class WarmPhotoDialog extends Dialog {
	private TextView tvContent;
	private TextView tvSure, tvCancel;
	private View lineDiveBtn;

	private ImageView ivNotice, ivCancel;
	private TextView tvTitle;

	private TextView tvNotice;

	private OnActionBtnClickListener actionBtnClickListener;
	private Context context;

	/**
	 * Time in ms of the last accepted tap on any of the three buttons; because it is shared, a tap
	 * on one button within 500 ms of a tap on another is ignored.
	 */
	private long lastClick = 0;
	private LinearLayout otherContent;

	public enum DialogType {
		WARNING, REMIND
	};
	private View lineTop;

	private DialogType dialogType = DialogType.REMIND;
	private EditText etNickname;

	public WarmPhotoDialog(Context _context) {
		this(_context, R.style.dialogNickName);
	}
	
	public WarmPhotoDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		this.context = context;
		initView();
	}

	// init view
	private void initView() {
		// Inflates the layout into the window and looks up each view; every other method uses
		// these fields, so this must run first, as the constructor does.
		Window window = getWindow();
		window.setContentView(R.layout.dig_warm_photo);

		tvTitle = (TextView) window.findViewById(R.id.tvTitle);
		tvCancel = (TextView) window.findViewById(R.id.cancelTV);
		tvSure = (TextView) window.findViewById(R.id.sureTV);
		tvContent = (TextView) window.findViewById(R.id.tvContent);
		lineDiveBtn = window.findViewById(R.id.lineBottom);
		lineTop = window.findViewById(R.id.lineTop);
		tvNotice = (TextView) window.findViewById(R.id.tvNotice);

		ivCancel = (ImageView) window.findViewById(R.id.imgCancel);
		ivNotice = (ImageView) window.findViewById(R.id.imgNotice);

		otherContent = (LinearLayout) window.findViewById(R.id.otherContent);

		// view == ivCancel
		ivCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With lastClick at 1000, a tap at 1400 is dropped (400 is not over 500), while
				// one at 1501 goes through and becomes the new lastClick.
				if (System.currentTimeMillis() - lastClick > 500) {
					lastClick = System.currentTimeMillis();
					if (actionBtnClickListener != null)
						actionBtnClickListener.ivCancel();
					// The close icon dismisses the dialog even when no listener is set.
					dismiss();
				}
			}
		});

		// view == tvCancel
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (System.currentTimeMillis() - lastClick > 500) {
					lastClick = System.currentTimeMillis();
					// Unlike the close icon, this path leaves the dialog showing, so the listener
					// decides what happens next.
					if (actionBtnClickListener != null) {
						actionBtnClickListener.onCancel();
					}
				}
			}
		});

		// view == tvSure
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (System.currentTimeMillis() - lastClick > 500) {
					lastClick = System.currentTimeMillis();
					// Buttons stay unclickable after this tap until enableView is called, which
					// stops a second confirm while onSure's work runs.
					disableView();
					if (actionBtnClickListener != null) {
						actionBtnClickListener.onSure();
					}
				}
			}
		});
	}

	public void enableView() {
		tvSure.setClickable(true);
		ivCancel.setClickable(true);
		tvCancel.setClickable(true);
	}

	public void disableView() {
		tvSure.setClickable(false);
		ivCancel.setClickable(false);
		tvCancel.setClickable(false);
	}

	// 设置 弹出框 内容的前景色
	public void setDigShowStyle(DialogType type, boolean showCancelBtn, boolean showTitle) {
		this.dialogType = type;
		// WARNING gives a red title and REMIND gives dark grey; the divider beside the cancel
		// button follows that button's visibility.
		int color = type == DialogType.WARNING ? Color.RED : Color.parseColor("#323232");
		tvTitle.setTextColor(color);
		tvCancel.setVisibility(showCancelBtn ? View.VISIBLE : View.GONE);
		lineDiveBtn.setVisibility(showCancelBtn ? View.VISIBLE : View.GONE);
		tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
	}

	public void setContentGravity(int pGravity) {
		if (tvContent != null)
			tvContent.setGravity(pGravity);
	}

	// 纯内容 错误 标题 按钮文字 按钮图片
	/**
	 * 文字
	 * 
	 * @param msg
	 * @param content
	 */
	public void setDigViewTxt(String title, String msg, String content, String pSureTxt, String pCancelTxt) {
		// Text layout: tapping outside cancels, any custom view is removed, and both buttons and
		// dividers are shown again. A null or empty title, msg or content hides that field, and
		// null button text becomes empty.
		setCanceledOnTouchOutside(true);
		if (TextUtils.isEmpty(title)) {
			tvTitle.setVisibility(View.GONE);
		} else {// 有标题,设置
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
		if (msg == null || msg.equals("")) {// 没有内容-隐藏
			tvContent.setVisibility(View.GONE);
		} else {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(msg);
		}

		if (content == null || content.equals("")) {
			tvNotice.setVisibility(View.GONE);
		} else {
			tvNotice.setVisibility(View.VISIBLE);
			tvNotice.setText(content);
		}
		tvCancel.setVisibility(View.VISIBLE);
		tvCancel.setText(pCancelTxt == null ? "" : pCancelTxt);
		tvSure.setVisibility(View.VISIBLE);
		tvSure.setText(pSureTxt == null ? "" : pSureTxt);

		otherContent.removeAllViews();
		otherContent.setVisibility(View.GONE);
		lineTop.setVisibility(View.VISIBLE);
		lineDiveBtn.setVisibility(View.VISIBLE);

	}

	public void setDigViewImg(int cancelImg, int noticeImg) {

		// A resource id of 0 hides the icon; the label under the close icon copies its visibility.
		if (cancelImg == 0) {
			ivCancel.setVisibility(View.GONE);
		} else {
			ivCancel.setVisibility(View.VISIBLE);
			ivCancel.setImageResource(cancelImg);
		}
		findViewById(R.id.imgCancel_word).setVisibility(ivCancel.getVisibility());
		if (noticeImg == 0) {
			ivNotice.setVisibility(View.GONE);
		} else {
			ivNotice.setVisibility(View.VISIBLE);
			ivNotice.setImageResource(noticeImg);
		}
	}

	public void setOtherContent(View pView, String title, String content) {
		// Custom-view layout: outside taps no longer cancel, so the caller must dismiss. An empty
		// title or content keeps that field's previous text and visibility.
		setCanceledOnTouchOutside(false);
		ivNotice.setVisibility(View.GONE);
		ivCancel.setVisibility(View.GONE);
		findViewById(R.id.imgCancel_word).setVisibility(View.GONE);
		tvNotice.setVisibility(View.GONE);
		lineTop.setVisibility(View.GONE);
		lineDiveBtn.setVisibility(View.GONE);
		tvCancel.setVisibility(View.GONE);
		tvSure.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			tvContent.setText(content);
		}

		otherContent.setVisibility(View.VISIBLE);
		// pView is appended, and views from earlier calls stay until setDigViewTxt clears the
		// container.
		otherContent.addView(pView);

	}

	public OnActionBtnClickListener getActionBtnClickListener() {
		return actionBtnClickListener;
	}

	public void setActionBtnClickListener(OnActionBtnClickListener actionBtnClickListener) {
		this.actionBtnClickListener = actionBtnClickListener;
	}

	public interface OnActionBtnClickListener {
		// 点击 确定
		void onSure();

		// 点击x按钮
		void ivCancel();

		// 点击 取消按钮
		void onCancel();
	}

	public void setDialogTxtColor(int sureTxtColorRes, int cancelTxtColorRes, int titleColorRes, int msgColorRes,
			int noticeColorRes) {
		// Arguments are color resource ids, applied in order, and one exception stops the rest: a
		// bad title id leaves the message and notice colors unchanged.
		try {
			tvSure.setTextColor(context.getResources().getColor(sureTxtColorRes));
			tvCancel.setTextColor(context.getResources().getColor(cancelTxtColorRes));
			tvTitle.setTextColor(context.getResources().getColor(titleColorRes));
			tvContent.setTextColor(context.getResources().getColor(msgColorRes));
			tvNotice.setTextColor(ContextCompat.getColor(context, noticeColorRes));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
