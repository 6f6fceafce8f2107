/*
 * Hosts a DianBoCommentFragment for the item whose id arrives in the newsId extra, under a
 * comments title bar.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.fragment.DianBoCommentFragment;

/**
 * 一条内容的评论列表
 */
public class CommentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigator_view);
        setTitleBar(R.id.navigator_title_bar, "评论");
        // After recreation the fragment manager restores the existing fragment, so adding another
        // would duplicate it.
        if (savedInstanceState != null) {
            return;
        }
        Bundle bundle = new Bundle();
        // A missing extra passes id 0.
        bundle.putLong("newsId", getIntent().getLongExtra("newsId", 0));
        DianBoCommentFragment comments = new DianBoCommentFragment();
        comments.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.navigator_content, comments).commit();
    }
}
