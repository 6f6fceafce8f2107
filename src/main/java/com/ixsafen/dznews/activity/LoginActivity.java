/*
 * Phone-and-captcha login screen: one button requests a captcha, the other submits the login, and
 * each request runs as a single-action task on one shared ConcurrenceActionQueue. A Callback
 * instance reports the outcome with a toast and, for login only, closes the screen on success.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dravator.xinhuasdk.widget.text.ValidateInputUtil;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.ToastUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 手机号加验证码登录
 */
public class LoginActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etCaptcha;
    /**
     * One queue serves both buttons for the life of the screen.
     */
    private final ConcurrenceActionQueue mQueue = new ConcurrenceActionQueue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = (EditText) findViewById(R.id.login_phone);
        etCaptcha = (EditText) findViewById(R.id.login_captcha);
        findViewById(R.id.login_get_captcha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = etPhone.getText().toString().trim();
                // Only the captcha request checks the phone format; an invalid number shows a
                // toast and sends nothing.
                if (!ValidateInputUtil.checkMobile(phone)) {
                    ToastUtils.showShort(LoginActivity.this, "请输入正确的手机号");
                    return;
                }
                // The action reads the phone captured at click time, so edits made while the
                // request runs do not affect it; the captcha callback keeps the screen open.
                request(new RequestAction<BaseResponse>(new Callback("验证码已发送", false)) {
                    @Override
                    public BaseResponse call() {
                        return DataManager.getInstance(LoginActivity.this).getUserDataSource().getCaptcha("86", phone, 1);
                    }
                });
            }
        });
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = etPhone.getText().toString().trim();
                final String captcha = etCaptcha.getText().toString().trim();
                // Login sends the trimmed fields as typed and closes the screen only when the
                // response reports success.
                request(new RequestAction<BaseResponse>(new Callback("登录成功", true)) {
                    @Override
                    public BaseResponse call() {
                        return DataManager.getInstance(LoginActivity.this).getUserDataSource().login(phone, captcha);
                    }
                });
            }
        });
    }

    /**
     * Each call wraps one action in a fresh Task before firing it on the shared queue.
     */
    private void request(RequestAction<BaseResponse> action) {
        ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(action);
        mQueue.fireEvents(task);
    }

    /** 成功时提示并(登录后)关闭页面,失败时提示原因 */
    private class Callback extends BasePresenter.DefaultCallBack<BaseResponse> {
        private final String success;
        private final boolean finishOnSuccess;

        Callback(String success, boolean finishOnSuccess) {
            this.success = success;
            this.finishOnSuccess = finishOnSuccess;
        }

        @Override
        public void onNextCallback(BaseResponse ret) {
            // Success needs a non-null response whose isSuccessful is true; a null response shows
            // the fixed network-error text and a failed one shows its Message.
            if (ret != null && ret.isSuccessful()) {
                ToastUtils.showShort(LoginActivity.this, success);
                if (finishOnSuccess) {
                    finish();
                }
            } else {
                ToastUtils.showShort(LoginActivity.this, ret == null ? "网络错误" : ret.Message);
            }
        }
    }
}
