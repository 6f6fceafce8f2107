/*
 * Drives the video tab, video columns, video detail and live screens from app start, under the
 * h1280dp qualifier, and checks playback through ShadowMediaPlayer. setUp starts CmsServer on port
 * 8090 with the default data and records every MediaPlayer created during a test in players, in
 * creation order. assertPlaying checks the newest entry. Private helpers reach screens the way a
 * user would: startApp, then the news tab or the home feed's live entry, then a column and a row.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsafen.dznews.activity.CommentListActivity;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.MainActivity;
import com.ixsafen.dznews.activity.VideoDetailActivity;
import com.ixsafen.dznews.view.VideoPlayerView;

import net.dravator.d0941.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cms.CmsServer;
import mobile.xinhuamm.datamanager.CmsClient;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.user.IUserDataSource;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;

import static com.ixsafen.dznews.AppDriver.click;
import static com.ixsafen.dznews.AppDriver.close;
import static com.ixsafen.dznews.AppDriver.follow;
import static com.ixsafen.dznews.AppDriver.fromEditor;
import static com.ixsafen.dznews.AppDriver.newsTab;
import static com.ixsafen.dznews.AppDriver.next;
import static com.ixsafen.dznews.AppDriver.open;
import static com.ixsafen.dznews.AppDriver.pullDown;
import static com.ixsafen.dznews.AppDriver.recreate;
import static com.ixsafen.dznews.AppDriver.scrollToBottom;
import static com.ixsafen.dznews.AppDriver.settle;
import static com.ixsafen.dznews.AppDriver.startApp;
import static com.ixsafen.dznews.AppDriver.tab;
import static com.ixsafen.dznews.AppDriver.waitFor;
import static com.ixsafen.dznews.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 视频栏目、视频详情和直播页,像应用那样从主界面点进去,数据来自CMS替身 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class VideoScreensTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time. setUp
     * points the create listener at it.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = CmsServer.start(8090, CmsServer.DEFAULT_DATA);
        // Every data source reports a duration of 3600000 ms, which is one hour, and a preparation
        // delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        CmsServer.stop();
    }

    @Test
    public void videoTabPlaysTheTappedRowUntilAnotherTabIsChosen() throws Exception {
        MainActivity main = startApp();
        View video = tab(main, "视频");
        click(waitFor(main, "冬季出行安全提示"));
        // Tapping a row in the video tab plays that row's video inside the list.
        assertPlaying("https://v.example.cn/v148.mp4");
        // 翻到下一页不换掉正在播的视频
        RecyclerView list = ((RefreshRecyclerView) video.findViewById(R.id.template_news_home_rat_list)).real();
        // The row count is taken before the scroll so that growth shows the next page arrived. The
        // newest player must still be STARTED after paging, and switching to the home tab must end
        // it.
        int rows = list.getAdapter().getItemCount();
        scrollToBottom(list);
        waitUntil(() -> list.getAdapter().getItemCount() > rows);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        tab(main, "首页");
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
    }

    @Test
    public void doubleColumnOpensADetail() throws Exception {
        MainActivity main = startApp();
        newsTab(main);
        Activity column = fromEditor(main, "短视频");
        click(waitFor(column, "短视频：海鸥与游客"));
        Intent next = next(column);
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // A row in the short-video column opens VideoDetailActivity, with the row's id 158 as
        // newsId.
        assertEquals(158, next.getLongExtra("newsId", 0));
    }

    @Test
    public void detailShowsTheVideoKeepsALikeAndTogglesCollect() throws Exception {
        Activity column = videoColumn();
        // In the 视听 column the videoTop view is GONE.
        assertEquals(View.GONE, column.findViewById(R.id.videoTop).getVisibility());
        click(waitFor(column, "视听：航拍冬日泰山"));
        Intent intent = next(column);
        // The Intent is kept so the same news can be opened a second time below.
        final Activity detail = open(intent);
        // A recommended title appearing shows the detail has loaded, and the recommendation list
        // then holds 3 items.
        waitFor(detail, "视听：黄河入海口候鸟翩飞");
        assertPlaying("https://v.example.cn/v135.mp4");
        assertEquals("视听：航拍冬日泰山", text(detail, R.id.t_header_video_title));
        assertTrue(text(detail, R.id.t_header_video_memo).startsWith("冬日的泰山银装素裹"));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.lookList)).getAdapter().getItemCount());

        detail.findViewById(R.id.ibtnUp).performClick();
        // Liking switches the up icon to its focused mipmap. Reopening the same news must show it
        // focused again, so the like is kept.
        waitUntil(() -> icon(detail, R.id.ibtnUp) == R.mipmap.detail_up_focus);
        Activity reopened = open(intent);
        waitFor(reopened, "视听：黄河入海口候鸟翩飞");
        assertEquals(R.mipmap.detail_up_focus, icon(reopened, R.id.ibtnUp));

        // 每点一次收藏只翻转一次
        CmsClient cms = new CmsClient(detail);
        reopened.findViewById(R.id.ibtnCollection).performClick();
        // The first tap must give the collected toast, a count of 1 and the selected icon. The
        // second must give the cancelled toast, a count of 0 and the normal icon.
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) && collects(cms, 135) == 1);
        assertEquals(R.mipmap.collection_selected, icon(reopened, R.id.ibtnCollection));
        reopened.findViewById(R.id.ibtnCollection).performClick();
        waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()) && collects(cms, 135) == 0);
        assertEquals(R.mipmap.collection_normal, icon(reopened, R.id.ibtnCollection));
    }

    @Test
    public void detailsThatFailedToLoadIgnoreLikeDislikeAndCollectAndEndTheirRefresh() throws Exception {
        MainActivity main = startApp();
        click(liveEntry(main));
        // Both Intents are taken while the server is still up. Stopping it afterwards means the
        // screens built from them cannot load.
        Intent live = next(main);
        newsTab(main);
        Activity column = follow(main, "视听");
        click(waitFor(column, "视听：航拍冬日泰山"));
        Intent video = next(column);

        CmsServer.stop();
        Activity liveScreen = open(live);
        // On each failed screen, tapping like, dislike and collect must leave the up icon in its
        // normal state.
        for (Activity detail : new Activity[]{open(video), liveScreen}) {
            for (int id : new int[]{R.id.ibtnUp, R.id.ibtnDown, R.id.ibtnCollection}) {
                detail.findViewById(id).performClick();
            }
            assertEquals(R.mipmap.detail_up_normal, icon(detail, R.id.ibtnUp));
        }
        // 节目单下拉刷新没拿到数据也收起
        ViewGroup programmes = (ViewGroup) liveScreen.findViewById(R.id.template_news_home_rat_list);
        // After the pull the refresh header, child 0, must shrink back to height 0 even though no
        // data came.
        pullDown(programmes);
        waitUntil(() -> programmes.getChildAt(0).getLayoutParams().height == 0);
    }

    @Test
    public void aCommentPostedOnTheDetailIsListed() throws Exception {
        // The user logs in first so that tapping the comment editor opens it instead of the login
        // screen.
        login();
        Activity detail = detail("视听：济南老街的烟火气");
        // The share button becoming visible is taken as the sign the detail has loaded.
        waitUntil(() -> detail.findViewById(R.id.ibtnShare).getVisibility() == View.VISIBLE);
        assertTrue(text(detail, R.id.t_header_video_memo).startsWith("走进济南芙蓉街"));
        detail.findViewById(R.id.comment_editor).performClick();
        waitUntil(() -> detail.findViewById(R.id.uiCommentView).getVisibility() == View.VISIBLE);
        ((EditText) detail.findViewById(R.id.ui_comment_input)).setText("济南的烟火气真足");
        detail.findViewById(R.id.ui_comment_submit).performClick();
        // The input is cleared once the submission has been handled.
        waitUntil(() -> text(detail, R.id.ui_comment_input).isEmpty());

        detail.findViewById(R.id.ibtnComment).performClick();
        Activity comments = open(next(detail));
        assertEquals(CommentListActivity.class, comments.getClass());
        // The comment list opened from the detail must show the new comment.
        waitFor(comments, "济南的烟火气真足");
        // 重建(如旋转屏幕)后仍只有一份评论列表
        assertEquals(1, ((FragmentActivity) recreate(comments)).getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void commentingAsksToLogInFirst() throws Exception {
        Activity detail = detail("视听：济南老街的烟火气");
        waitUntil(() -> detail.findViewById(R.id.ibtnShare).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.comment_editor).performClick();
        // Without a logged-in user, the editor tap starts LoginActivity and the comment view stays
        // GONE.
        assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());
        assertEquals(View.GONE, detail.findViewById(R.id.uiCommentView).getVisibility());
    }

    @Test
    public void onlyOnePlayerPlaysAtATime() throws Exception {
        // A bare Activity serves as the Context for two players, without any app screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView first = new VideoPlayerView(activity, null);
        VideoPlayerView second = new VideoPlayerView(activity, null);
        first.setUp("https://v.example.cn/a.mp4", "");
        first.mStartButton.performClick();
        second.setUp("https://v.example.cn/b.mp4", "");
        // players[0] and players[1] are the two players created here, in order. Starting the
        // second must end the first, and releaseAllVideos must end the second.
        second.start();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertPlaying("https://v.example.cn/b.mp4");
        VideoPlayerView.releaseAllVideos();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void aShareReachesTheCmsAndTheWeChatCallbackCloses() throws Exception {
        Activity detail = detail("视听：青岛栈桥观海鸥");
        waitUntil(() -> detail.findViewById(R.id.ibtnShare).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ibtnShare).performClick();
        // The 朋友圈 option is searched for inside the share dialog's own window, not the activity's.
        click(waitFor(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "朋友圈"));
        CmsClient cms = new CmsClient(detail);
        // The server is polled until the news has a Shares field, and that field must then be
        // exactly 1.
        waitUntil(() -> cms.post(JsonObject.class, "getSimpleNewsDetail", "id", 138).getAsJsonObject("Data").has("Shares"));
        assertEquals(1, cms.post(JsonObject.class, "getSimpleNewsDetail", "id", 138).getAsJsonObject("Data").get("Shares").getAsInt());
        // 微信客户端回调的页面处理完就关掉
        Intent response = new Intent(detail, WXEntryActivity.class).putExtra("_wxapi_command_type", 2);
        // The callback screen built with this command-type extra must already be finishing after
        // setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, response).setup().get().isFinishing());
    }

    @Test
    public void liveScreenHighlightsOnlyThePlayingDaysRowAndPlaysAnotherDaysProgramme() throws Exception {
        Activity live = liveScreen();
        waitFor(live, "直播中");
        assertPlaying("https://v.example.cn/live/sdtv.m3u8");
        // On opening, the live stream plays and exactly one programme row is highlighted.
        assertEquals(1, highlighted(live).size());

        RecyclerView days = (RecyclerView) live.findViewById(R.id.reMenu);
        // The day row at adapter position 2 must already be laid out, or the view holder is null.
        // That day's list must show neither 直播中 nor 未开始, and no row is highlighted.
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitUntil(() -> !texts(live.findViewById(R.id.template_news_home_rat_list)).contains("直播中"));
        assertFalse(texts(live.findViewById(R.id.template_news_home_rat_list)).contains("未开始"));
        assertEquals(0, highlighted(live).size());
        ((View) waitFor(live, "早间新闻").getParent()).findViewById(R.id.list_item_jiemu_state).performClick();
        // Tapping the state of the 早间新闻 row plays its mp4, and only that title becomes
        // highlighted.
        assertPlaying("https://v.example.cn/live/sdtv-0600.mp4");
        waitUntil(() -> highlighted(live).equals(Collections.singletonList("早间新闻")));
        // 回看的那一行只在它那天标出
        days.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After switching to the day at position 1, no row is highlighted.
        waitUntil(() -> highlighted(live).isEmpty());
    }

    @Test
    public void liveCommentsTabShowsAndPostsComments() throws Exception {
        login();
        Activity live = liveScreen();
        live.findViewById(R.id.dianbo_comment).performClick();
        // The comments tab shows an existing comment, and a newly posted one must appear in it.
        waitFor(live, "早间新闻很实用");
        waitUntil(() -> live.findViewById(R.id.dianbo_comment_editor).getVisibility() == View.VISIBLE);
        live.findViewById(R.id.dianbo_comment_editor).performClick();
        ((EditText) live.findViewById(R.id.ui_comment_input)).setText("直播很清晰");
        live.findViewById(R.id.ui_comment_submit).performClick();
        waitFor(live, "直播很清晰");

        // 评论的答复回来前就离开了页面
        live.findViewById(R.id.dianbo_comment_editor).performClick();
        ((EditText) live.findViewById(R.id.ui_comment_input)).setText("先走一步");
        live.findViewById(R.id.ui_comment_submit).performClick();
        // The screen is closed before the second comment's reply comes back.
        close(live);
        CmsClient cms = new CmsClient(live);
        // Once the server lists the comment, settle gives the late reply a second to reach the
        // destroyed screen while the test is still running.
        waitUntil(() -> cms.post(JsonObject.class, "getCommentList", "id", 146).toString().contains("先走一步"));
        settle();
    }

    /** 新闻标签推荐条里的视听栏目 */
    private static Activity videoColumn() throws Exception {
        MainActivity main = startApp();
        newsTab(main);
        return follow(main, "视听");
    }

    /** 首页列表末尾的直播点开的直播页 */
    private static Activity liveScreen() throws Exception {
        MainActivity main = startApp();
        click(liveEntry(main));
        return open(next(main));
    }

    /** 首页列表末尾的直播 */
    private static View liveEntry(MainActivity main) throws Exception {
        RecyclerView feed = ((RefreshRecyclerView) main.findViewById(R.id.template_news_home_rat_list)).real();
        // Scrolling the home feed to its last position lays out the live entry at the end, so
        // waitFor can find its text.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        return waitFor(main, "山东卫视直播");
    }

    /** 视听栏目里点开的视频详情 */
    private static Activity detail(String title) throws Exception {
        return follow(videoColumn(), title);
    }

    private void login() {
        // This logs in through the data source with the code the server recorded, without checking
        // the result.
        IUserDataSource user = DataManager.getInstance(RuntimeEnvironment.getApplication()).getUserDataSource();
        user.getCaptcha("86", "13900000002", 4);
        user.login("13900000002", server.captchaFor("13900000002"));
    }

    private void assertPlaying(String url) throws Exception {
        // This waits until at least one player exists, then compares the newest player's data
        // source with the url.
        waitUntil(() -> !players.isEmpty());
        assertEquals(DataSource.toDataSource(url), players.get(players.size() - 1).getDataSource());
    }

    private static int icon(Activity activity, int id) {
        // The icon is identified by the resource id its drawable was created from, so it can be
        // compared with the mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int collects(CmsClient cms, long id) {
        JsonObject news = cms.post(JsonObject.class, "getSimpleNewsDetail", "id", id).getAsJsonObject("Data");
        // A missing Collects field counts as 0.
        return news.has("Collects") ? news.get("Collects").getAsInt() : 0;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 节目单里标成应用主色(正在播放)的节目 */
    private static List<String> highlighted(Activity live) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = ((RefreshRecyclerView) live.findViewById(R.id.template_news_home_rat_list)).real();
        // Only rows currently laid out are checked. A row counts as highlighted when its title's
        // current color is exactly #D7000F.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.list_item_jiemu_title);
            if (title.getCurrentTextColor() == Color.parseColor("#D7000F")) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews add their text, but the search still descends through every child.
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }
}
