/*
 * Shows the user's messages as two tabs, pushed messages and replies, switched by a pair of
 * TextViews drawn as a rounded two-segment control. Both fragments share one container, and
 * switching shows one while hiding the other. The activity also acts as the push-list presenter's
 * view. It routes push list and news detail results to the push fragment, and login data and reply
 * list results to the reply fragment. An "isPush" extra of true opens on the replies tab, and
 * pressing back then returns to SplashActivity if the app was not already open.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.fragment.MessagePushFragment;
import com.ixsafen.dznews.fragment.MessageReplyFragment;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.model.push.ReplyListResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.push.PushListPresenter;
import mobile.xinhuamm.presenter.push.PushListWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * @描述： 消息中心页面
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, PushListWrapper.ViewModel {

    /**
     * Corner radii are in GradientDrawable's 8-value order (x,y pairs for top-left, top-right,
     * bottom-right, bottom-left). Here only the left corners are rounded by 10 px, forming the
     * left segment.
     */
    private static final float[] cornerRadius_push = new float[]{10, 10, 0, 0, 0, 0, 10, 10};
    /**
     * Rounds only the top-right and bottom-right corners, forming the right segment of the
     * control.
     */
    private static final float[] cornerRadius_reply = new float[]{0, 0, 10, 10, 10, 10, 0, 0};

    private int colorUnfocus_text = 0;
    private int colorUnfocus_stroke = 0;
    private int colorApp = 0;

    private TextView textView_push, textView_reply;

    private FragmentManager fm;
    /**
     * 消息推送
     */
    private MessagePushFragment pushFragment;
    /**
     * 回复我的
     */
    private MessageReplyFragment replyFragment;

    //  消息列表跳转至我的消息时的进入状态
    private boolean isPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        //  获取颜色资源
        colorUnfocus_text = ContextCompat.getColor(this, R.color.service_list_item_title);
        colorUnfocus_stroke = ContextCompat.getColor(this, R.color.message_center_stroke);
        // Color.parseColor throws on an empty or malformed appColor, so this screen relies on it
        // holding a valid colour string.
        colorApp = Color.parseColor(appColor);

        isPush = getIntent().getBooleanExtra("isPush", false);

        TitleBar titleBar = (TitleBar) findViewById(R.id.message_title_bar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setTitle("我的消息");
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setTitleBackgroundRes(colorApp);

        textView_push = (TextView) findViewById(R.id.message_push);
        textView_reply = (TextView) findViewById(R.id.message_reply);

        textView_push.setOnClickListener(this);
        textView_reply.setOnClickListener(this);

        //  初始状态显示"消息"
        textView_push.setTextColor(colorApp);
        // Only the push tab gets the app-coloured focus background at start. The reply tab's text
        // colour is left as defined in the layout.
        textView_push.setBackgroundDrawable(getFocusDrawable(colorApp, true));
        textView_reply.setBackgroundDrawable(getDefultDrawable(colorUnfocus_stroke, false));

        //  初始化fragment
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        //  回复
        replyFragment = new MessageReplyFragment();

        // The reply fragment is added hidden and the push fragment visible, all in one commit, so
        // the push list is the default content.
        ft.add(R.id.content, replyFragment);
        ft.hide(replyFragment);
        //  推送
        pushFragment = new MessagePushFragment();

        ft.add(R.id.content, pushFragment);

        ft.commit();

        //  如果是回复条目跳转进来显示我的回复
        if (isPush) {
            FragmentTransaction ft2 = fm.beginTransaction();
            ft2.show(replyFragment);
            ft2.hide(pushFragment);
            ft2.commit();
            resetTextViewBackground();
            textView_reply.setTextColor(Color.parseColor(appColor));
            textView_reply.setBackgroundDrawable(getFocusDrawable(colorApp, false));
        }

        mPresenter = new PushListPresenter(this, this);
    }

    @Override
    public void onBackPressed() {
        // Both conditions must hold. Entering with isPush from outside a running app sends the
        // user to the splash screen, while a normal entry just finishes.
        if (isPush && !DZApp.getInstance().isHasOpenApp()) {
            //  如果没有打开应用，返回启动页
            Intent backIntent = new Intent();
            backIntent.setClass(this, SplashActivity.class);
            startActivity(backIntent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // One transaction is opened per click and always committed. An unrecognised view id
        // commits it with no changes.
        FragmentTransaction ft = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.message_push: {
                //  重置按钮
                resetTextViewBackground();
                //  选中消息条目
                textView_push.setTextColor(Color.parseColor(appColor));
                textView_push.setBackgroundDrawable(getFocusDrawable(colorApp, true));
                //  隐藏回复消息
                ft.hide(replyFragment);
                ft.show(pushFragment);
            }
            break;
            case R.id.message_reply: {
                //  重置按钮
                resetTextViewBackground();
                //  选中回复条目
                textView_reply.setTextColor(Color.parseColor(appColor));
                textView_reply.setBackgroundDrawable(getFocusDrawable(colorApp, false));
                //  隐藏消息
                ft.hide(pushFragment);
                ft.show(replyFragment);
            }
            break;
            default:
                break;
        }
        ft.commit();
    }

    /**
     * 重置按钮颜色
     */
    private void resetTextViewBackground() {
        textView_push.setTextColor(colorUnfocus_text);
        textView_push.setBackgroundDrawable(getDefultDrawable(colorUnfocus_stroke, true));
        textView_reply.setTextColor(colorUnfocus_text);
        textView_reply.setBackgroundDrawable(getDefultDrawable(colorUnfocus_stroke, false));
    }

    /**
     * 带圆角描边的按钮背景
     */
    private GradientDrawable getFocusDrawable(int color, boolean isPush) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (isPush) {
            gradientDrawable.setCornerRadii(cornerRadius_push);
        } else {
            gradientDrawable.setCornerRadii(cornerRadius_reply);
        }
        gradientDrawable.setStroke((int) UiUtils.dp2px(this, 1), color);

        return gradientDrawable;
    }

    /**
     * 层叠背景
     */
    private LayerDrawable getDefultDrawable(int color, boolean isPush) {
        Drawable[] drawables = new Drawable[]{getFocusDrawable(color, isPush)};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        if (isPush) {
            layerDrawable.setLayerInset(0, 0, 0, (int) UiUtils.dp2px(this, -2), 0);
        } else {
            layerDrawable.setLayerInset(0, (int) UiUtils.dp2px(this, -2), 0, 0, 0);
        }
        return layerDrawable;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 网络数据
    ///////////////////////////////////////////////////////////////////////////

    public PushListWrapper.Presenter mPresenter;

    @Override
    public void setPresenter(PushListWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void handlePushListResult(PushListResult ret) {
        // Push list and news detail data belong to the push fragment, so they are passed straight
        // through to it.
        pushFragment.handlePushListResult(ret);
    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult ret) {
        pushFragment.handleNewsDetailResult(ret);
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult ret) {
        // Login user data and reply lists feed the reply fragment only.
        replyFragment.handleLoginUserDataResult(ret);
    }

    @Override
    public void handlerContentReplyListResult(ReplyListResult ret) {
        replyFragment.handlerContentReplyListResult(ret);
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

}
