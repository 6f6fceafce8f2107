/*
 * RelativeLayout that inflates title_bar into itself and keeps its left image button and title
 * text. Its setters change the title text, the left image and its click listener, and the
 * background colour.
 */
package mobile.xinhuamm.uibase.control.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;

/**
 * 标题栏：居中标题，左侧一个图片按钮（设置图片后才显示）
 */
public class TitleBar extends RelativeLayout {
    private final ImageButton mLeftBtn;
    private final TextView mTitle;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children come from this inflate, so both findViewById calls must run after it.
        inflate(context, R.layout.title_bar, this);
        mLeftBtn = (ImageButton) findViewById(R.id.title_bar_left_btn);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLeftBtnOnlyImage(int resId) {
        mLeftBtn.setImageResource(resId);
        mLeftBtn.setVisibility(View.VISIBLE);
        // Setting the image makes both the button and the title_bar_left_word view visible.
        findViewById(R.id.title_bar_left_word).setVisibility(View.VISIBLE);
    }

    public void setLeftBtnOnClickListen(View.OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
    }

    /**
     * @param color 背景颜色值（不是资源 id）
     */
    public void setTitleBackgroundRes(int color) {
        setBackgroundColor(color);
    }
}
