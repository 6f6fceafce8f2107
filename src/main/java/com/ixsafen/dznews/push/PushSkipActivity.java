/*
 * Has no layout and only routes a push tap. A "node" extra opens that news item through
 * UITemplateMatcher. Otherwise, for an "info" push, it searches the subscribed and then the
 * unsubscribed navigation columns for an Id equal to ObjId and opens the first match.
 */
package com.ixsafen.dznews.push;

import android.app.Activity;
import android.os.Bundle;

import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.model.push.PushItem;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

/**
 * 打开推送的目标后关闭:node是取到详情的新闻,info是直接跳转的推送(ObjId是栏目)
 */
public class PushSkipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseNewsNode node = (BaseNewsNode) getIntent().getSerializableExtra("node");
        PushItem info = (PushItem) getIntent().getSerializableExtra("info");
        if (node != null) {
            UITemplateMatcher.getInstance().handleItemOnclick(this, node, true);
        } else if (info != null) {
            LocalAppData data = DataManager.getInstance(this).getGlobalCache().getCurrentLocalAppData();
            List<NavigationItemWrapper> columns = new ArrayList<>();
            // With no cached app data, the column list stays empty and nothing opens.
            if (data != null) {
                columns.addAll(data.getUIData().getSubscribedNavigation());
                columns.addAll(data.getUIData().getUnSubscribedNavigation());
            }
            for (NavigationItemWrapper column : columns) {
                // Subscribed columns are added first, so they win when ids repeat; break stops at
                // the first hit.
                if (column.getData().Id == info.ObjId) {
                    UITemplateMatcher.getInstance().handleItemOnclick(this, column.getData());
                    break;
                }
            }
        }
        // Reached on every path, including when neither extra is set or no column matches.
        finish();
    }
}
