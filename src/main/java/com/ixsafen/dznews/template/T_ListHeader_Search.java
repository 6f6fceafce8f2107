/*
 * Search header bar for a list: it inflates a layout holding a search icon, tints that icon, and
 * sends taps on the search area to the template matcher along with the search template from the
 * global cache.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;

public class T_ListHeader_Search extends LinearLayout {

    private       Context      mContext;
    private       ImageView    ivSearch;

    public T_ListHeader_Search(Context context) {
        super(context);
        mContext = context;
        // Views created in code get no onFinishInflate call, so init runs here instead.
        init();
    }

    /**
     * XML inflation path: init is deferred to onFinishInflate, so it runs once in either path.
     */
    public T_ListHeader_Search(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void init() {
        inflate(mContext, R.layout.t_header_search, this);
        ivSearch = (ImageView) findViewById(R.id.mSearch_img);

        AppColorUtils.setVectorColor(ivSearch, ContextCompat.getColor(mContext, R.color.wenzheng_item_name));

        // The cache object is fetched once, but TemplateSearch is read at tap time, so later
        // changes to that field are picked up.
        final GlobalCache cache = DataManager.getInstance(getContext()).getGlobalCache();
        findViewById(R.id.mSearch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UITemplateMatcher.getInstance().handleSearchClick(getContext(), cache.TemplateSearch);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }
}
