/*
 * Maps template and display-mode strings from server data to local layouts and screens, and routes
 * each click on a news item, column or top-level entry to its destination. Three lookup maps are
 * filled once in the private constructor of a single eager instance. createTemplateView inflates a
 * column's template layout and wires the presenter the view needs. The handleItemOnclick overloads
 * call each other, testing template layouts first, then activity screens, then falling back to
 * WapActivity with a URL; openTemplate first searches the navigation cache so named entries reuse
 * a real column.
 */
package com.ixsafen.dznews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ixsafen.dznews.activity.NavigatorViewToActivity;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.template.Footer_Tab_LeftHome;
import com.ixsafen.dznews.template.Footer_Tab_News_B;
import com.ixsafen.dznews.template.Footer_Tab_NineGrid;
import com.ixsafen.dznews.template.Navigator_Template_List_Block_More_Open;
import com.ixsafen.dznews.template.Navigator_Template_List_JiWei;
import com.ixsafen.dznews.template.Navigator_Template_Topic;
import com.ixsafen.dznews.template.Navigator_Template_WenZheng;
import com.ixsafen.dznews.template.Navigator_Template_WenZheng_Dep;
import com.ixsafen.dznews.template.Navigator_Template_List_F;
import com.ixsafen.dznews.template.Navigator_Template_Service;
import com.ixsafen.dznews.template.Navigator_Template_List_Video;
import com.ixsafen.dznews.template.Navigator_Template_List_Video_Double;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.media.MediaPresenter;
import mobile.xinhuamm.presenter.service.ServicePresenter;

/**
 * 模板匹配:栏目的Template对应它的模板View,内容的Template对应打开它的页面,DisplayMode对应列表行的样式
 */
public final class UITemplateMatcher {
    /**
     * Created when the class loads; the maps are only written in the constructor, so their
     * contents never change afterwards.
     */
    private static final UITemplateMatcher instance = new UITemplateMatcher();

    /** 栏目模板 -> 以模板View为根的布局 */
    private final Map<String, Integer> templateLayouts = new HashMap<>();
    /** 内容模板 -> 页面的类名 */
    private final Map<String, String> screens = new HashMap<>();
    /** DisplayMode -> 列表行布局 */
    private final Map<String, Integer> rowLayouts = new HashMap<>();

    private UITemplateMatcher() {
        templateLayouts.put("Footer_Tab_LeftHome", R.layout.footer_tab_lefthome);
        templateLayouts.put("Footer_Tab_News_B", R.layout.footer_tab_news_b);
        templateLayouts.put("Footer_Tab_Media", R.layout.footer_tab_media);
        templateLayouts.put("Navigator_Template_List_Block_More_Open", R.layout.navigator_template_list_block_more_open);
        templateLayouts.put("Navigator_Template_List_Video", R.layout.navigator_template_list_video);
        // TCOL503 shares the video list layout, so it inflates the same root class and takes the
        // same branch in createTemplateView.
        templateLayouts.put("TCOL503", R.layout.navigator_template_list_video);
        templateLayouts.put("Navigator_Template_List_Video_Double", R.layout.navigator_template_list_video_double);
        templateLayouts.put("Navigator_Template_List_F", R.layout.navigator_template_list_f);
        templateLayouts.put("Navigator_Template_WenZheng", R.layout.navigator_template_wenzheng);
        templateLayouts.put("Footer_Tab_NineGrid", R.layout.footer_tab_ninegrid);
        templateLayouts.put("Navigator_Template_List_JiWei", R.layout.navigator_template_list_jiwei);
        templateLayouts.put("Navigator_Template_Topic", R.layout.navigator_template_topic);
        templateLayouts.put("Navigator_Template_WenZheng_Dep", R.layout.navigator_template_wenzheng_dep);
        templateLayouts.put("Navigator_Template_Service", R.layout.navigator_template_service);

        // Each simple name becomes a fully qualified class name, e.g. WapActivity maps to
        // com.ixsafen.dznews.activity.WapActivity, which setClassName later uses to start the
        // activity.
        for (String screen : new String[]{"VideoDetailActivity", "LiveDetialActivity", "WapActivity",
                "MoreServiceActivity", "MessageCenterActivity"}) {
            screens.put(screen, "com.ixsafen.dznews.activity." + screen);
        }
        screens.put("WenZhengSecondActivity", "com.ixsafen.dznews.activity.WenZhengSecondActivity");
        screens.put("WenZhengThirdActivity", "com.ixsafen.dznews.activity.WenZhengThirdActivity");

        // Row layouts by display mode; DNWS002, DNWS006 and DNWS502 share the image row, and any
        // mode not listed falls back to the base row in buildNewsNode.
        rowLayouts.put("DNWS001", R.layout.t_listitem_basenews_rat);
        rowLayouts.put("DNWS002", R.layout.t_listitem_imagenews_rat);
        rowLayouts.put("DNWS003", R.layout.t_listitem_textnews_rat);
        rowLayouts.put("DNWS006", R.layout.t_listitem_imagenews_rat);
        rowLayouts.put("DNWS502", R.layout.t_listitem_imagenews_rat);
        rowLayouts.put("xfg_block_title_001", R.layout.t_listitem_block_title);
        rowLayouts.put("xfg_block_recommend_001", R.layout.t_listitem_block_recommend);
        rowLayouts.put("xfg_block_loadmore_open", R.layout.t_listitem_topic_loadmore);
    }

    public static UITemplateMatcher getInstance() {
        return instance;
    }

    /**
     * 包装一条新闻为列表行;displayMode为空时用新闻自己的DisplayMode
     */
    public BaseNewsNode buildNewsNode(SimpleNews news, String displayMode, long parentId) {
        // An explicit displayMode wins; with displayMode empty and news.DisplayMode DNWS003 the
        // text row is chosen, while a null or unknown mode such as XYZ yields the base row. news
        // must not be null.
        String mode = TextUtils.isEmpty(displayMode) ? news.DisplayMode : displayMode;
        Integer layout = mode == null ? null : rowLayouts.get(mode);
        return new BaseNewsNode(news, layout == null ? R.layout.t_listitem_basenews_rat : layout, parentId);
    }

    public boolean isTemplateView(String template) {
        return templateLayouts.containsKey(template);
    }

    /**
     * 创建栏目的模板View,配好它要的Presenter并开始加载;lifeCycle是宿主页面的生命周期事件
     */
    public View createTemplateView(Context context, CarouselNews column, Observable lifeCycle) {
        // Unknown templates return null, and callers such as MainActivity.onTabSelected skip the
        // tab in that case.
        Integer layout = templateLayouts.get(column.Template);
        if (layout == null) {
            return null;
        }
        // The branches below test the root view's class, not the template string, so which
        // presenter is attached depends on the layout's root element.
        View view = LayoutInflater.from(context).inflate(layout, null);
        if (view instanceof Footer_Tab_LeftHome) {
            Footer_Tab_LeftHome home = (Footer_Tab_LeftHome) view;
            // The same left-home view shows the home page when the column is one of the cached
            // footers, and an ordinary news list otherwise.
            if (isFooter(context, column)) {
                // Presenters are created before start and not kept here, only passed the view they
                // serve.
                new HomePagePresenter(context, home);
                home.startHome(column);
            } else {
                new NewsListPresenter(context, home);
                home.start(column, true, column.Title);
            }
        } else if (view instanceof Footer_Tab_News_B) {
            Footer_Tab_News_B news = (Footer_Tab_News_B) view;
            // Only the news tab and the nine-grid view receive the host's lifeCycle, so only they
            // see resume and activity-result events.
            news.setActivityLifeCycle(lifeCycle);
            news.start(column, column.Title);
        } else if (view instanceof Navigator_Template_List_Block_More_Open) {
            Navigator_Template_List_Block_More_Open block = (Navigator_Template_List_Block_More_Open) view;
            new NewsListPresenter(context, block);
            block.start(column, true);
        } else if (view instanceof Footer_Tab_NineGrid) {
            Footer_Tab_NineGrid nineGrid = (Footer_Tab_NineGrid) view;
            nineGrid.setActivityLifeCycle(lifeCycle);
            nineGrid.start(column);
        } else if (view instanceof Navigator_Template_List_JiWei) {
            ((Navigator_Template_List_JiWei) view).start(column);
        } else if (view instanceof Navigator_Template_Topic) {
            ((Navigator_Template_Topic) view).start(column);
        } else if (view instanceof Navigator_Template_WenZheng) {
            ((Navigator_Template_WenZheng) view).start(column, true);
        } else if (view instanceof Navigator_Template_WenZheng_Dep) {
            ((Navigator_Template_WenZheng_Dep) view).start();
        } else if (view instanceof Navigator_Template_List_F) {
            Navigator_Template_List_F weiXin = (Navigator_Template_List_F) view;
            new MediaPresenter(context, weiXin);
            weiXin.start(column);
        } else if (view instanceof Navigator_Template_Service) {
            Navigator_Template_Service service = (Navigator_Template_Service) view;
            new ServicePresenter(context, service);
            service.start(column);
        } else if (view instanceof Navigator_Template_List_Video) {
            new NewsListPresenter(context, (Navigator_Template_List_Video) view);
            ((Navigator_Template_List_Video) view).start(column, true);
        } else if (view instanceof Navigator_Template_List_Video_Double) {
            new NewsListPresenter(context, (Navigator_Template_List_Video_Double) view);
            ((Navigator_Template_List_Video_Double) view).start(column, true);
        }
        // A root of any class not tested above is returned as inflated, with no presenter and no
        // start call.
        return view;
    }

    /**
     * 底部栏目的首页模板显示首页新闻
     */
    private boolean isFooter(Context context, CarouselNews column) {
        // Matches by Id against the cached footer list; a null list, or no match, gives false.
        List<CarouselNews> footers = DataManager.getInstance(context).getGlobalCache().Footers;
        for (int i = 0; footers != null && i < footers.size(); i++) {
            if (footers.get(i).Id == column.Id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in order: a template view opens as a column, a registered screen other than
     * WapActivity starts that activity with the news extras, and everything else, WapActivity
     * included, opens as a web page.
     */
    public void handleItemOnclick(Context context, BaseNewsNode node, boolean isPush) {
        SimpleNews news = node.data;
        if (isTemplateView(news.Template)) {
            openColumn(context, news.Id, news.Title, news.Template);
        } else if (screens.containsKey(news.Template) && !"WapActivity".equals(news.Template)) {
            // Target screens read newsId, template, title and isPush from these extras.
            Intent intent = new Intent().setClassName(context, screens.get(news.Template));
            intent.putExtra("newsId", news.Id);
            intent.putExtra("template", news.Template);
            intent.putExtra("title", news.Title);
            intent.putExtra("isPush", isPush);
            context.startActivity(intent);
        } else {
            // LinkUrl is used when non-empty, otherwise ShareUrl.
            String url = TextUtils.isEmpty(news.LinkUrl) ? news.ShareUrl : news.LinkUrl;
            openWap(context, url, news.Title, news.IsShare, true);
        }
    }

    /**
     * A column resolves to MoreServiceActivity with the whole column as the result extra, to the
     * link overload when its template has no layout, or to NavigatorViewToActivity otherwise.
     */
    public void handleItemOnclick(Context context, CarouselNews column) {
        if ("MoreServiceActivity".equals(column.Template)) {
            Intent intent = new Intent().setClassName(context, screens.get(column.Template));
            intent.putExtra("result", column);
            context.startActivity(intent);
        } else if (!isTemplateView(column.Template)) {
            String url = TextUtils.isEmpty(column.LinkUrl) ? column.ShareUrl : column.LinkUrl;
            // Non-template columns are opened as not pushed and with the title bar shown.
            handleItemOnclick(context, column.Id, column.Template, url, column.Title, false, true, column.IsShare, column.IsInLink);
        } else {
            Intent intent = new Intent(context, NavigatorViewToActivity.class);
            Bundle bundle = new Bundle();
            // The column travels under the key carouse as a Serializable, so
            // NavigatorViewToActivity must read that key.
            bundle.putSerializable("carouse", column);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public void handleItemOnclick(Context context, long id, String template, String linkUrl, String title,
                                  boolean isPush, boolean isShowBar, long isShare, long isInLink) {
        // isInLink equal to 2 with a non-empty link hands the URL to whatever app handles
        // ACTION_VIEW; any other value, or an empty link, follows the in-app routing.
        if (isInLink == 2 && !TextUtils.isEmpty(linkUrl)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
        } else {
            handleItemOnclick(context, id, template, linkUrl, title, isPush, isShowBar, isShare);
        }
    }

    public void handleItemOnclick(Context context, long id, String template, String linkUrl, String title,
                                  boolean isPush, boolean isShowBar, long isShare) {
        if (isTemplateView(template)) {
            openColumn(context, id, title, template);
        } else if (screens.containsKey(template) && !"WapActivity".equals(template)) {
            // A minimal SimpleNews lets the node overload build the screen intent; DisplayMode is
            // left unset, so buildNewsNode picks the base row, which the click path never reads.
            SimpleNews news = new SimpleNews();
            news.Id = id;
            news.Template = template;
            news.Title = title;
            news.LinkUrl = linkUrl;
            news.IsShare = isShare;
            handleItemOnclick(context, buildNewsNode(news, "", 0), isPush);
        } else {
            // Reached for WapActivity and for any template with neither a layout nor a screen.
            openWap(context, linkUrl, title, isShare, isShowBar);
        }
    }

    /**
     * The fixed title passed here is what openTemplate matches against navigation item titles.
     */
    public void handleSearchClick(Context context, String templateSearch) {
        openTemplate(context, templateSearch, "搜索");
    }

    public void handleMineClick(Context context, String templateUser) {
        openTemplate(context, templateUser, "我的");
    }

    public void handleLocalClick(Context context, String templateLocal) {
        openTemplate(context, templateLocal, "本地");
    }

    /**
     * 有同名同模板的导航栏目(如本地)就打开这个栏目,否则只按模板打开
     */
    private void openTemplate(Context context, String template, String title) {
        // Subscribed items are searched before unsubscribed ones, so the first match in that order
        // wins.
        UIData ui = DataManager.getInstance(context).getGlobalCache().getCurrentLocalAppData().getUIData();
        List<NavigationItemWrapper> navigation = new ArrayList<>(ui.getSubscribedNavigation());
        navigation.addAll(ui.getUnSubscribedNavigation());
        for (NavigationItemWrapper item : navigation) {
            // Both the title and the template must match; TextUtils.equals treats two nulls as
            // equal.
            if (title.equals(item.getTitle()) && TextUtils.equals(template, item.getData().Template)) {
                handleItemOnclick(context, item.getData());
                return;
            }
        }
        // Without a matching navigation item, a template view opens as a column with Id 0, a
        // registered screen starts with no extras, and any other template does nothing.
        if (isTemplateView(template)) {
            openColumn(context, 0, title, template);
        } else if (screens.containsKey(template)) {
            context.startActivity(new Intent().setClassName(context, screens.get(template)));
        }
    }

    /**
     * Every caller checks isTemplateView first, so the column overload always takes its
     * NavigatorViewToActivity branch from here.
     */
    private void openColumn(Context context, long id, String title, String template) {
        CarouselNews column = new CarouselNews();
        column.Id = id;
        column.Title = title;
        column.Template = template;
        handleItemOnclick(context, column);
    }

    private void openWap(Context context, String url, String title, long isShare, boolean isShowBar) {
        // WapActivity is always registered by the constructor loop, so this lookup never returns
        // null.
        Intent intent = new Intent().setClassName(context, screens.get("WapActivity"));
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShare", isShare);
        intent.putExtra("isShowBar", isShowBar);
        context.startActivity(intent);
    }
}
