package com.ixsafen.dznews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.fragment.DianBoCommentFragment;

import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 一条内容的评论列表
 */
public class CommentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigator_view);
        TitleBar titleBar = (TitleBar) findViewById(R.id.navigator_title_bar);
        titleBar.setTitle("评论");
        titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putLong("newsId", getIntent().getLongExtra("newsId", 0));
        DianBoCommentFragment comments = new DianBoCommentFragment();
        comments.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.navigator_content, comments).commit();
    }
}
