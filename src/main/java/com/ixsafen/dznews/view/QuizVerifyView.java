/*
 * A phone-verification form for the quiz screen, with a phone field, a code field, a send-code
 * button that runs a 60-second countdown, and a commit button. Typing a full 11-digit number
 * starting with 1 moves focus to the code field and enables send-code. Sending validates the
 * number, starts the countdown on the Handler and asks the QuizActivity for a captcha. Commit
 * requires both fields, disables the inputs and passes them to checkCaptcha, and enableView turns
 * the inputs back on.
 */
package com.ixsafen.dznews.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravator.xinhuasdk.widget.text.ValidateInputUtil;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.QuizActivity;

import mobile.xinhuamm.common.util.ToastUtils;
import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;

public class QuizVerifyView extends LinearLayout implements View.OnClickListener {
    private String appColor;
    private Context context;
    private Handler mHandler;
    private MyRunnable mRunnable;
    /**
     * Countdown seconds left; each tick lowers it, and after it drops below zero it is reset to 60
     * for the next send.
     */
    private int seconde = 60;
    private EditText editText_code;
    private EditText editText_phone;
    private Button button_commit;
    private Button button_getCode;
    private QuizActivity quizActivity;
    /**
     * Whole-string pattern: "1" followed by exactly ten digits, so "13800000000" matches but
     * "1380000000" (ten digits) does not.
     */
    public static final String CHECK_PHONE_NUMBER_LENGTH = "^1[0-9]{10}$";
    /**
     * True while send-code is locked; it starts true, so the button does nothing until a matching
     * number has been typed.
     */
    private boolean nonClick = true;
    private int unfocusColor = 0;
    /**
     * One timestamp shared by both buttons, so a commit tap within 500 ms of a send-code tap is
     * also ignored.
     */
    private long lastClick = 0L;
    private boolean isChecked = false;

    /**
     * Used for XML inflation; it skips init, so the child views, handler and activity stay null on
     * this path.
     */
    public QuizVerifyView(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    public QuizVerifyView(Context context, Activity activity) {
        super(context);
        this.context = context;
        // Throws ClassCastException unless the activity is a QuizActivity.
        quizActivity = (QuizActivity) activity;
        appColor = DataManager.getInstance(context).getGlobalCache().AppColor;
        // Falls back to a fixed blue when the cached app colour is empty, so Color.parseColor
        // always gets a value.
        if(TextUtils.isEmpty(appColor)){
            appColor = "#0000ff";
        }
        unfocusColor = ContextCompat.getColor(context,R.color.button_unfocus);
        init();
    }

    private void init() {
        inflate(context, R.layout.quiz_verify_view_layout, this);
        editText_code = (EditText) findViewById(R.id.quiz_verify_code);
        editText_phone = (EditText) findViewById(R.id.quiz_verify_phone);
        button_commit = (Button) findViewById(R.id.quiz_verify_commit);
        button_getCode = (Button) findViewById(R.id.quiz_verify_getCode);
        button_getCode.setOnClickListener(this);
        button_commit.setOnClickListener(this);

        editText_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only recolours the commit button; whether it responds to taps is set by
                // enableView and disableView.
                if(s.length() > 0){
                    button_commit.setBackgroundDrawable(getCommitButtonDrawable(Color.parseColor(appColor)));
                }else {
                    button_commit.setBackgroundDrawable(getCommitButtonDrawable(unfocusColor));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a full match refocuses and unlocks send-code; partial input leaves the lock
                // state as it is.
                if (s.toString().matches(QuizVerifyView.CHECK_PHONE_NUMBER_LENGTH)) {
                    editText_code.requestFocus();
                    setCodeButtonBackgroundNormal();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The Handler is bound to the constructing thread's looper, normally the UI thread, so the
        // countdown can update the button text directly.
        mHandler = new Handler();
        mRunnable = new MyRunnable();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quiz_verify_getCode:
                if (System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    if(!nonClick){
                        String phoneNum = editText_phone.getText().toString().trim();
                        if (!TextUtils.isEmpty(phoneNum)) {
                            // A second check through ValidateInputUtil.checkMobile, applied even
                            // if the regex above already matched.
                            if (!ValidateInputUtil.checkMobile(phoneNum)) {
                                ToastUtils.showShort(context, "请填写正确的手机号");
                                return;
                            }
                            // Removing pending callbacks first keeps two countdowns from running
                            // at once and each decrementing the shared counter.
                            mHandler.removeCallbacks(mRunnable);
                            mHandler.post(mRunnable);
                            button_getCode.setTextSize(14);
                            // Sets nonClick, so further taps do nothing until the countdown ends.
                            setCodeButtonBackgroundNonClick();
                            quizActivity.getCaptcha(phoneNum);
                        } else {
                            ToastUtils.showShort(context, "请填写手机号");
                        }
                    }


                }
                break;

            case R.id.quiz_verify_commit:
                if (System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    String phone = editText_phone.getText().toString().trim();
                    String code = editText_code.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort(context, "请填写手机号");
                        return;
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtils.showShort(context, "请填写验证码");
                        return;
                    }
                    // Inputs are locked before the check request so the fields can't be edited or
                    // resubmitted while it runs.
                    disableView();
                    quizActivity.checkCaptcha(phone, code);
                }
                break;
        }
    }

    /**
     * Each run decrements once and reposts itself after 1 s: from 60 the label shows 59s down to
     * 0s over 60 runs, and the 61st run hits -1 and resets.
     */
    class MyRunnable implements Runnable {

        @Override
        public void run() {
            seconde--;
            if (seconde < 0) {
                seconde = 60;
                button_getCode.setTextSize(15);
                button_getCode.setText("发送验证码");
                // Send-code is locked during the countdown by nonClick rather than by
                // clickability, so this call and setCodeButtonBackgroundNormal below are what
                // unlock it.
                button_getCode.setClickable(true);
                setCodeButtonBackgroundNormal();
            } else {
                button_getCode.setText("发送验证码 " + seconde + "s");
                mHandler.postDelayed(this, 1000L);
            }
        }
    }

    public void setCodeButtonBackgroundNormal() {
        nonClick = false;
        button_getCode.setBackgroundColor(Color.parseColor(appColor));
    }

    public void setCodeButtonBackgroundNonClick() {
        nonClick = true;
        button_getCode.setBackgroundColor(unfocusColor);
    }

    /**
     * Pushes the current phone text to the activity rather than returning it.
     */
    public void getPhone() {
        quizActivity.setUserPhone(editText_phone.getText()+"");
    }

    public void enableView() {
        button_commit.setClickable(true);
        button_getCode.setClickable(true);

        editText_phone.setEnabled(true);
        editText_code.setEnabled(true);
    }

    public void disableView() {
        button_commit.setClickable(false);
        button_getCode.setClickable(false);

        editText_phone.setEnabled(false);
        editText_code.setEnabled(false);
    }

    /**
     * Builds a fresh rounded rectangle with 8 dp corners in the given colour each time it is
     * called.
     */
    private GradientDrawable getCommitButtonDrawable(int color){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(UiUtils.dp2px(context, 8));
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
}
