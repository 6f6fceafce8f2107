/*
 * Full-screen dimmed comment box that starts hidden. show() makes it visible, focuses the EditText
 * and opens the soft keyboard. A tap on the background or on the cancel button runs hide(), which
 * closes the keyboard and hides the view again, and both paths report the new state through the
 * listener's showState. The submit button runs submit(), which rejects blank text with a toast and
 * opens mLoginActivity when one is set and no user data is cached. Otherwise it hides the box and
 * passes the raw text to the listener's submit.
 */
package mobile.xinhuamm.uibase.control.comment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.user.LoginUserDataResult;

/**
 * 评论输入框：show() 弹出，点空白处或“取消”收起；“发表”时未登录则打开登录页，否则把内容交给监听。
 */
public class UICommentInputView extends FrameLayout {
    private final TextView mTitle;
    private final EditText mInput;
    private Class<?> mLoginActivity;
    private IcommentViewVisiableListener mListener;

    public UICommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ui_comment_input_view, this);
        mTitle = (TextView) findViewById(R.id.ui_comment_title);
        mInput = (EditText) findViewById(R.id.ui_comment_input);
        // 0x80000000 is black at half alpha, so the content behind stays visible but dimmed.
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
        OnClickListener hide = new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        };
        // One listener serves both the background and the cancel button, so both close the box
        // through the same hide() path.
        setOnClickListener(hide);
        findViewById(R.id.ui_comment_cancel).setOnClickListener(hide);
        findViewById(R.id.ui_comment_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * While this stays null, submit() skips the login check and sends the text whatever the login
     * state.
     */
    public void setLoginActivity(Class<?> loginActivity) {
        mLoginActivity = loginActivity;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setCommentViewVisiableListener(IcommentViewVisiableListener listener) {
        mListener = listener;
    }

    public String getComments() {
        return mInput.getText().toString();
    }

    public void clearComments() {
        mInput.setText("");
    }

    public void show() {
        setVisibility(VISIBLE);
        mInput.requestFocus();
        inputMethod().showSoftInput(mInput, 0);
        if (mListener != null) {
            mListener.showState(true);
        }
    }

    private void hide() {
        inputMethod().hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        setVisibility(GONE);
        if (mListener != null) {
            mListener.showState(false);
        }
    }

    private void submit() {
        // Trimming means text of only spaces also counts as empty, but the untrimmed text is what
        // gets submitted.
        if (TextUtils.isEmpty(getComments().trim())) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginUserDataResult user = DataManager.getInstance(getContext()).getGlobalCache().getUserData();
        // Returning here skips hide() and leaves the typed text in the field, so it can still be
        // sent after logging in.
        if (mLoginActivity != null && (user == null || user.Data == null)) {
            getContext().startActivity(new Intent(getContext(), mLoginActivity));
            return;
        }
        // hide() runs before the callback, so the listener sees showState(false) before submit.
        // The input is not cleared here; clearComments() is left to the caller.
        hide();
        if (mListener != null) {
            mListener.submit(getComments());
        }
    }

    private InputMethodManager inputMethod() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface IcommentViewVisiableListener {
        void showState(boolean isShow);

        void submit(String content);
    }
}
