/*
 * Exercises the news-style column templates, the column editor and the adverts from MainActivity,
 * with every test backed by a CMS server on port 8090 started fresh with default data. Most tests
 * start the app, open a column or screen, wait for known headlines, then check the intent the next
 * tap produces or the node list of the template view behind the screen. Refreshes are detected by
 * object identity of the first node, and loading more by the size of mNewsList. The editor test
 * checks subscriptions in the global cache, the persisted state, both after leaving the editor and
 * after a splash restart.
 */
package com.ixsafen.dznews.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.AdviertActivity;
import com.ixsafen.dznews.activity.MainActivity;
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

import cms.CmsServer;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.uibase.control.dragview.DragGridView;

import static com.ixsafen.dznews.AppDriver.click;
import static com.ixsafen.dznews.AppDriver.drag;
import static com.ixsafen.dznews.AppDriver.editor;
import static com.ixsafen.dznews.AppDriver.follow;
import static com.ixsafen.dznews.AppDriver.menu;
import static com.ixsafen.dznews.AppDriver.newsTab;
import static com.ixsafen.dznews.AppDriver.next;
import static com.ixsafen.dznews.AppDriver.open;
import static com.ixsafen.dznews.AppDriver.pullDown;
import static com.ixsafen.dznews.AppDriver.resume;
import static com.ixsafen.dznews.AppDriver.scrollToBottom;
import static com.ixsafen.dznews.AppDriver.startApp;
import static com.ixsafen.dznews.AppDriver.tapCell;
import static com.ixsafen.dznews.AppDriver.waitFor;
import static com.ixsafen.dznews.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 新闻类栏目模板、栏目编辑和广告,数据来自CMS替身 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsTemplatesTest {

    /**
     * Started before each test so that edits such as subscriptions begin from the same data every
     * time.
     */
    @Before
    public void setUp() throws Exception {
        CmsServer.start(8090, CmsServer.DEFAULT_DATA);
    }

    /**
     * Stopped after each test so the port is free for the next start.
     */
    @After
    public void tearDown() {
        CmsServer.stop();
    }

    @Test
    public void newsTabListsLoadsMoreAndPullsDown() throws Exception {
        final MainActivity host = startApp();
        final Base_Template_View news = (Base_Template_View) newsTab(host);
        waitFor(host, "封面新闻");
        waitFor(host, "为你推荐");
        // Sixteen nodes is the first page of the news tab.
        waitUntil(() -> news.mNewsList.size() == 16);

        ((AppBarLayout) host.findViewById(R.id.news_b_titleBar)).setExpanded(false, false);
        waitUntil(() -> host.findViewById(R.id.title_bar_small).getVisibility() == View.VISIBLE);
        scrollToBottom(news.mList.real());
        // Scrolling to the end of the last page asks for more and gets the no-more-data toast.
        waitUntil(() -> host.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));

        // Kept by reference: after the pull-down the first node must be a different object even if
        // its content is equal.
        final BaseNewsNode first = news.mNewsList.get(0);
        news.mList.real().scrollToPosition(0);
        ((AppBarLayout) host.findViewById(R.id.news_b_titleBar)).setExpanded(true, false);
        waitUntil(() -> host.findViewById(R.id.title_bar_small).getVisibility() == View.GONE);
        pullDown(news.mList);
        waitUntil(() -> news.mNewsList.get(0) != first);
        // The refresh replaces the list rather than appending, so the size is still sixteen.
        assertEquals(16, news.mNewsList.size());
    }

    @Test
    public void aBannerPageTheStripAndTheLocationIconOpenTheirScreens() throws Exception {
        MainActivity host = startApp();
        View news = newsTab(host);
        click(waitFor(host, "济南泉水持续喷涌"));
        assertEquals("https://m.example.cn/n/113", next(host).getStringExtra("url"));
        click(waitFor(news.findViewById(R.id.news_b_recommend_list), "本地"));
        // The strip item opens the column screen carrying the column's carousel entry, id 11.
        assertEquals(11, ((CarouselNews) next(host).getSerializableExtra("carouse")).Id);
        // 标题栏的定位图标也打开本地栏目
        news.findViewById(R.id.title_bar_big_location).performClick();
        assertEquals(11, ((CarouselNews) next(host).getSerializableExtra("carouse")).Id);
        Activity editor = editor(host);
        assertEquals(NavEditorActivity.class, editor.getClass());
        // The editor reached from the news tab is started with mode 2.
        assertEquals(2, editor.getIntent().getIntExtra("mode", 0));
    }

    @Test
    public void homeFeedShowsItsCarouselAndSearchOpensATickerHeadlineAndMarksARowRead() throws Exception {
        final MainActivity host = startApp();
        waitFor(host, "搜索");
        assertEquals(4, ((ViewPager) host.findViewById(R.id.header_magic)).getAdapter().getCount());
        // 滚动头条只有分享地址,也打开它的页面
        click(((ViewFlipper) host.findViewById(R.id.header_rolling)).getCurrentView());
        // Which headline the ticker shows can vary, so any of the three share URLs is accepted.
        assertTrue(next(host).getStringExtra("url").matches("https://m\\.example\\.cn/n/10[5-7]"));
        click(waitFor(host, "全省经济运行稳中有进"));
        assertEquals("https://m.example.cn/n/102", next(host).getStringExtra("url"));
        // Once opened, the row is redrawn in the normal tab text colour, which marks it read.
        waitUntil(() -> ((TextView) waitFor(host, "全省经济运行稳中有进")).getCurrentTextColor()
                == host.getResources().getColor(R.color.tab_text_normal));
    }

    @Test
    public void anAdvertOpensAndItsLinkReachesWapActivity() throws Exception {
        // The splash screen's next intent opens the host; the host's own next intent is the advert
        // popup.
        Activity host = open(next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        Activity popup = open(next(host));
        assertEquals(AdviertActivity.class, popup.getClass());
        popup.findViewById(R.id.advert_simView).performClick();
        Intent page = next(popup);
        // Tapping the advert image opens WapActivity with the advert URL.
        assertEquals(WapActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.example.cn/ad/2", page.getStringExtra("url"));

        // 悬浮广告也打开它的广告页
        waitFor(host, "省委召开常委会议研究部署冬季工作");
        click(host.findViewById(R.id.drag_img));
        // The floating advert passes its URL under linkurl rather than url.
        assertEquals("https://m.example.cn/ad/1", next(host).getStringExtra("linkurl"));
    }

    @Test
    public void aBlockPullsDownAndExpandsInPlace() throws Exception {
        MainActivity host = startApp();
        newsTab(host);
        // Opens the 专栏 column from the host and takes the template view shown inside it.
        final Base_Template_View block = content(follow(host, "专栏"));
        waitFor(activity(block), "时评：文明出行从我做起");
        // 列表头是空的,列表仍在顶部,下拉刷新
        final BaseNewsNode first = block.mNewsList.get(0);
        pullDown(block.mList);
        waitUntil(() -> block.mNewsList.get(0) != first);

        // Size before the expand, so the insert can be detected as exactly one more node.
        final int count = block.mNewsList.size();
        int expand = 0;
        // Finds the first load-more row of theme 121; with none in the list the index runs past
        // the end and get throws.
        while (!("xfg_block_loadmore_open".equals(block.mNewsList.get(expand).data.DisplayMode)
                && block.mNewsList.get(expand).data.ThemeId == 121)) {
            expand++;
        }
        rowAt(block, expand).findViewById(R.id.t_listitem_title).performClick();
        waitUntil(() -> block.mNewsList.size() == count + 1);
        // The loaded item takes the clicked row's position and the load-more row moves down by
        // one.
        assertEquals("时评：为实干者撑腰", block.mNewsList.get(expand).getTitle());
        assertEquals("xfg_block_loadmore_open", block.mNewsList.get(expand + 1).data.DisplayMode);
    }

    @Test
    public void theEditorsOrderSubscriptionsAndRemovalsAreKeptAfterARestart() throws Exception {
        final MainActivity host = startApp();
        newsTab(host);
        Activity editor = editor(host);
        View nineGrid = editor.findViewById(R.id.navEditor_nineGrid);
        DragGridView using = (DragGridView) nineGrid.findViewById(R.id.tab_editor_on_using_grid);
        waitUntil(() -> using.getChildCount() > 2);
        // Moves the cell at index 1 to index 2 in the subscribed grid.
        drag(using, 1, 2);
        GridView more = (GridView) nineGrid.findViewById(R.id.tab_editor_tobeuse_grid);
        // Tapping the first unsubscribed cell subscribes it, appending it last, as the assertion
        // on 短视频 expects.
        more.performItemClick(more.getChildAt(0), 0, 0);
        final List<String> order = titles(host);
        assertEquals(Arrays.asList("要闻", "专栏", "本地", "视听"), order.subList(0, 4));
        assertEquals("短视频", order.get(order.size() - 1));
        // 长按后在编辑状态,点视听把它移到更多,从返回键离开:推荐条跟着变,MORE还在最后
        tapCell(using, "视听");
        editor.findViewById(R.id.titleBar).findViewById(R.id.title_bar_left_btn).performClick();
        resume(host);
        // The expected list drops the removed column so it can be compared after the restart.
        order.remove("视听");
        RecyclerView strip = (RecyclerView) host.findViewById(R.id.news_b_recommend_list);
        // The strip shows one extra item after the subscribed columns: the MORE entry.
        waitUntil(() -> strip.getAdapter().getItemCount() == order.size() + 1);
        strip.scrollToPosition(order.size());
        waitFor(host, "MORE");

        // Starting the splash again reloads the app; the saved order must survive unchanged.
        next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        waitUntil(() -> titles(host).equals(order));
    }

    @Test
    public void nineGridHomeShowsTheTitleAndSubscribedColumns() throws Exception {
        Activity nineGrid = menu(startApp(), "全部栏目");
        // Opening the nine-grid home also launches the advert screen first.
        assertEquals(AdviertActivity.class.getName(), next(nineGrid).getComponent().getClassName());
        waitFor(nineGrid, "大众新闻");
        click(waitFor(nineGrid, "本地"));
        // A grid cell opens its column the same way the strip does, with carousel id 11.
        assertEquals(11, ((CarouselNews) next(nineGrid).getSerializableExtra("carouse")).Id);
        click(waitFor(nineGrid, "MORE"));
        assertEquals(NavEditorActivity.class.getName(), next(nineGrid).getComponent().getClassName());
    }

    /**
     * Overrides the class-wide 2000dp screen height with 470dp for this test only.
     */
    @Test
    @Config(qualifiers = "h470dp")
    public void jiWeiListPagesItsNews() throws Exception {
        final Base_Template_View jiWei = content(menu(startApp(), "纪委"));
        waitFor(activity(jiWei), "纪委：节前廉洁提醒");
        assertEquals(10, jiWei.mNewsList.size());
        scrollToBottom(jiWei.mList.real());
        // Reaching the bottom fetches exactly one more item after the first ten.
        waitUntil(() -> jiWei.mNewsList.size() == 11);
    }

    @Test
    public void aTopicThemesMoreLoadsItsNextItems() throws Exception {
        Activity page = follow(startApp(), "专题：乡村振兴齐鲁样板");
        final Base_Template_View topic = content(page);
        waitFor(page, "产业兴旺");
        // Eight nodes before any expansion.
        assertEquals(2 * 4, topic.mNewsList.size());
        click(waitFor(page, "展开更多"));
        waitUntil(() -> topic.mNewsList.size() == 2 * 4 + 1);
        click(waitFor(page, "展开更多"));
        // The second tap on 展开更多 collapses the extra item again, back to eight.
        waitUntil(() -> topic.mNewsList.size() == 2 * 4);
    }

    /** 导航栏目在NavigatorViewToActivity里显示的模板 */
    private static Base_Template_View content(Activity page) {
        // The column template is the first child of navigator_content.
        return (Base_Template_View) ((ViewGroup) page.findViewById(R.id.navigator_content)).getChildAt(0);
    }

    private static Activity activity(View view) {
        // Assumes the view was inflated with its activity as context.
        return (Activity) view.getContext();
    }

    private static View rowAt(Base_Template_View view, int position) {
        // Header rows are the outer adapter's count minus the template adapter's count; e.g. 12
        // minus 11 gives 1, so position 3 is adapter position 4.
        int headers = view.mList.real().getAdapter().getItemCount() - view.mAdapter.getItemCount();
        view.mList.real().scrollToPosition(position + headers);
        // Idling lets the scroll lay out the row; otherwise findViewHolderForAdapterPosition
        // returns null and itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        return view.mList.real().findViewHolderForAdapterPosition(position + headers).itemView;
    }

    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        // Reads subscribed titles from the global cache, not from the screen, so the check
        // reflects what is kept.
        for (NavigationItemWrapper item : DataManager.getInstance(activity).getGlobalCache().getCurrentLocalAppData()
                .getUIData().getSubscribedNavigation()) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
