package com.ixsafen.dznews.template;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.AdviertActivity;
import com.ixsafen.dznews.activity.NavEditorActivity;
import com.ixsafen.dznews.activity.SplashActivity;
import com.ixsafen.dznews.activity.WapActivity;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

import cms.CmsServer;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.uibase.control.dragview.DragGridView;

import static com.ixsafen.dznews.AppDriver.click;
import static com.ixsafen.dznews.AppDriver.column;
import static com.ixsafen.dznews.AppDriver.drag;
import static com.ixsafen.dznews.AppDriver.next;
import static com.ixsafen.dznews.AppDriver.open;
import static com.ixsafen.dznews.AppDriver.pullDown;
import static com.ixsafen.dznews.AppDriver.scrollToBottom;
import static com.ixsafen.dznews.AppDriver.startApp;
import static com.ixsafen.dznews.AppDriver.waitFor;
import static com.ixsafen.dznews.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 新闻类栏目模板、栏目编辑和广告,数据来自CMS替身 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsTemplatesTest {

    @Before
    public void setUp() throws Exception {
        CmsServer.start(8090, CmsServer.DEFAULT_DATA);
    }

    @After
    public void tearDown() {
        CmsServer.stop();
    }

    @Test
    public void newsTabListsLoadsMoreAndPullsDown() throws Exception {
        final Base_Template_View news = showFooter("新闻");
        final Activity host = activity(news);
        waitFor(host, "封面新闻");
        waitFor(host, "为你推荐");
        waitUntil(() -> news.mNewsList.size() == 16);

        ((AppBarLayout) host.findViewById(R.id.news_b_titleBar)).setExpanded(false, false);
        waitUntil(() -> host.findViewById(R.id.title_bar_small).getVisibility() == View.VISIBLE);
        scrollToBottom(news.mList.real());
        waitUntil(() -> host.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));

        final BaseNewsNode first = news.mNewsList.get(0);
        news.mList.real().scrollToPosition(0);
        ((AppBarLayout) host.findViewById(R.id.news_b_titleBar)).setExpanded(true, false);
        waitUntil(() -> host.findViewById(R.id.title_bar_small).getVisibility() == View.GONE);
        pullDown(news.mList);
        waitUntil(() -> news.mNewsList.get(0) != first);
        assertEquals(16, news.mNewsList.size());
    }

    @Test
    public void aBannerPageAndTheStripOpenTheirScreens() throws Exception {
        Activity host = activity(showFooter("新闻"));
        click(waitFor(host, "济南泉水持续喷涌"));
        assertEquals("https://m.example.cn/n/113", next(host).getStringExtra("url"));
        click(waitFor(host, "本地"));
        assertEquals(11, ((CarouselNews) next(host).getSerializableExtra("carouse")).Id);
        RecyclerView strip = (RecyclerView) host.findViewById(R.id.news_b_recommend_list);
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        click(waitFor(host, "MORE"));
        Intent editor = next(host);
        assertEquals(NavEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("mode", 0));
    }

    @Test
    public void homeFeedShowsItsCarouselAndSearchAndMarksARowRead() throws Exception {
        final Activity host = activity(showFooter("首页"));
        waitFor(host, "搜索");
        assertEquals(4, ((ViewPager) host.findViewById(R.id.header_magic)).getAdapter().getCount());
        click(waitFor(host, "全省经济运行稳中有进"));
        assertEquals("https://m.example.cn/n/102", next(host).getStringExtra("url"));
        waitUntil(() -> ((TextView) waitFor(host, "全省经济运行稳中有进")).getCurrentTextColor()
                == host.getResources().getColor(R.color.tab_text_normal));
    }

    @Test
    public void anAdvertOpensAndItsLinkReachesWapActivity() throws Exception {
        Activity host = startApp();
        Base_Template_View home = (Base_Template_View) UITemplateMatcher.getInstance()
                .createTemplateView(host, column(host, "首页"), new Observable());
        host.setContentView(home);
        Activity popup = open(next(host));
        assertEquals(AdviertActivity.class, popup.getClass());
        popup.findViewById(R.id.advert_simView).performClick();
        Intent page = next(popup);
        assertEquals(WapActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.example.cn/ad/2", page.getStringExtra("url"));

        // 悬浮广告也打开它的广告页
        waitFor(host, "省委召开常委会议研究部署冬季工作");
        click(home.findViewById(R.id.drag_img));
        assertEquals("https://m.example.cn/ad/1", next(host).getStringExtra("linkurl"));
    }

    @Test
    public void aBlockExpandsInPlace() throws Exception {
        final Base_Template_View block = showColumn("专栏");
        waitFor(activity(block), "时评：文明出行从我做起");
        final int count = block.mNewsList.size();
        int expand = 0;
        while (!("xfg_block_loadmore_open".equals(block.mNewsList.get(expand).data.DisplayMode)
                && block.mNewsList.get(expand).data.ThemeId == 121)) {
            expand++;
        }
        rowAt(block, expand).findViewById(R.id.t_listitem_title).performClick();
        waitUntil(() -> block.mNewsList.size() == count + 1);
        assertEquals("时评：为实干者撑腰", block.mNewsList.get(expand).getTitle());
        assertEquals("xfg_block_loadmore_open", block.mNewsList.get(expand + 1).data.DisplayMode);
    }

    @Test
    public void theEditorsOrderAndSubscriptionsAreKeptAfterARestart() throws Exception {
        final Activity host = startApp();
        Activity editor = open(new Intent(host, NavEditorActivity.class).putExtra("mode", 2));
        DragGridView using = (DragGridView) editor.findViewById(R.id.navEditor_nineGrid).findViewById(R.id.tab_editor_on_using_grid);
        waitUntil(() -> using.getChildCount() > 2);
        drag(using, 1, 2);
        GridView more = (GridView) editor.findViewById(R.id.navEditor_nineGrid).findViewById(R.id.tab_editor_tobeuse_grid);
        more.performItemClick(more.getChildAt(0), 0, 0);
        final List<String> order = titles(host);
        assertEquals(Arrays.asList("要闻", "专栏", "本地", "视听"), order.subList(0, 4));
        assertEquals("短视频", order.get(order.size() - 1));

        next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        waitUntil(() -> titles(host).equals(order));
    }

    @Test
    public void nineGridHomeShowsTheTitleAndSubscribedColumns() throws Exception {
        Activity host = startApp();
        CarouselNews all = new CarouselNews();
        all.Id = 19;
        all.Template = "Footer_Tab_NineGrid";
        UITemplateMatcher.getInstance().handleItemOnclick(host, all);
        Activity nineGrid = open(next(host));
        assertEquals(AdviertActivity.class.getName(), next(nineGrid).getComponent().getClassName());
        waitFor(nineGrid, "大众新闻");
        click(waitFor(nineGrid, "本地"));
        assertEquals(11, ((CarouselNews) next(nineGrid).getSerializableExtra("carouse")).Id);
        click(waitFor(nineGrid, "MORE"));
        assertEquals(NavEditorActivity.class.getName(), next(nineGrid).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void jiWeiListPagesItsNews() throws Exception {
        final Base_Template_View jiWei = showColumn("纪委");
        waitFor(activity(jiWei), "纪委：节前廉洁提醒");
        assertEquals(10, jiWei.mNewsList.size());
        scrollToBottom(jiWei.mList.real());
        waitUntil(() -> jiWei.mNewsList.size() == 11);
    }

    @Test
    public void aTopicThemesMoreLoadsItsNextItems() throws Exception {
        Activity host = startApp();
        SimpleNews news = new SimpleNews();
        news.Id = 200;
        news.Template = "Navigator_Template_Topic";
        UITemplateMatcher.getInstance().handleItemOnclick(host, UITemplateMatcher.getInstance().buildNewsNode(news, "", 0), false);
        Activity page = open(next(host));
        final Base_Template_View topic = (Base_Template_View) ((ViewGroup) page.findViewById(R.id.navigator_content)).getChildAt(0);
        waitFor(page, "产业兴旺");
        assertEquals(2 * 4, topic.mNewsList.size());
        click(waitFor(page, "展开更多"));
        waitUntil(() -> topic.mNewsList.size() == 2 * 4 + 1);
        click(waitFor(page, "展开更多"));
        waitUntil(() -> topic.mNewsList.size() == 2 * 4);
    }

    /** 底部栏目的模板放在一个页面里,先收下首页数据带来的弹窗广告 */
    private static Base_Template_View showFooter(String title) throws Exception {
        Activity host = startApp();
        Base_Template_View view = (Base_Template_View) UITemplateMatcher.getInstance().createTemplateView(host, column(host, title), new Observable());
        host.setContentView(view);
        assertEquals(AdviertActivity.class.getName(), next(host).getComponent().getClassName());
        return view;
    }

    /** 导航栏目像用户点开那样在NavigatorViewToActivity里打开 */
    private static Base_Template_View showColumn(String title) throws Exception {
        Activity host = startApp();
        UITemplateMatcher.getInstance().handleItemOnclick(host, column(host, title));
        Activity page = open(next(host));
        return (Base_Template_View) ((ViewGroup) page.findViewById(R.id.navigator_content)).getChildAt(0);
    }

    private static Activity activity(View view) {
        return (Activity) view.getContext();
    }

    private static View rowAt(Base_Template_View view, int position) {
        int headers = view.mList.real().getAdapter().getItemCount() - view.mAdapter.getItemCount();
        view.mList.real().scrollToPosition(position + headers);
        shadowOf(Looper.getMainLooper()).idle();
        return view.mList.real().findViewHolderForAdapterPosition(position + headers).itemView;
    }

    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (NavigationItemWrapper item : DataManager.getInstance(activity).getGlobalCache().getCurrentLocalAppData()
                .getUIData().getSubscribedNavigation()) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
