package com.ixsafen.dznews;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsafen.dznews.activity.CommentListActivity;
import com.ixsafen.dznews.activity.LiveDetialActivity;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.NavigatorViewToActivity;
import com.ixsafen.dznews.activity.VideoDetailActivity;
import com.ixsafen.dznews.view.VideoPlayerView;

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
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cms.CmsServer;
import mobile.xinhuamm.datamanager.CmsClient;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;

import static com.ixsafen.dznews.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video columns, the video detail and the live screen, reached as the app reaches them, against the CMS stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class VideoScreensTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private CmsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        for (long end = System.currentTimeMillis() + 120000; server == null; Thread.sleep(500)) {
            try {
                server = CmsServer.start(8090, CmsServer.DEFAULT_DATA);
            } catch (java.net.BindException e) {
                assertTrue("port " + 8090 + " stays taken", System.currentTimeMillis() < end); // another worktree's test holds it
            }
        }
        app = RuntimeEnvironment.getApplication();
        DataManager.getInstance(app).getAppDataSource().initApp();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        CmsServer.stop();
    }

    @Test
    public void videoColumnPlaysTheTappedRow() throws Exception {
        Activity column = openColumn(3, "Navigator_Template_List_Video");
        click(column, "冬季出行安全提示");
        assertPlaying("https://v.example.cn/v148.mp4");
    }

    @Test
    public void doubleColumnOpensADetail() throws Exception {
        Activity column = openColumn(14, "Navigator_Template_List_Video_Double");
        click(column, "短视频：海鸥与游客");
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(158, next.getLongExtra("newsId", 0));
    }

    @Test
    public void detailShowsTheVideoAndKeepsALike() throws Exception {
        Activity column = openColumn(13, "TCOL503");
        assertEquals(View.GONE, column.findViewById(R.id.videoTop).getVisibility());
        click(column, "视听：航拍冬日泰山");
        Intent intent = shadowOf(column).getNextStartedActivity();
        final Activity detail = start(VideoDetailActivity.class, intent);
        find(detail, "视听：黄河入海口候鸟翩飞");
        assertPlaying("https://v.example.cn/v135.mp4");
        assertEquals("视听：航拍冬日泰山", text(detail, R.id.t_header_video_title));
        assertTrue(text(detail, R.id.t_header_video_memo).startsWith("冬日的泰山银装素裹"));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.lookList)).getAdapter().getItemCount());

        detail.findViewById(R.id.ibtnUp).performClick();
        waitUntil(() -> liked(detail));
        Activity reopened = start(VideoDetailActivity.class, intent);
        find(reopened, "视听：黄河入海口候鸟翩飞");
        assertTrue(liked(reopened));
    }

    private static boolean liked(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.ibtnUp)).getDrawable()).getCreatedFromResId() == R.mipmap.detail_up_focus;
    }

    @Test
    public void aCommentPostedOnTheDetailIsListed() throws Exception {
        login();
        Activity detail = start(VideoDetailActivity.class, itemIntent(137, "VideoDetailActivity"));
        waitUntil(() -> detail.findViewById(R.id.ibtnShare).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.comment_editor).performClick();
        waitUntil(() -> detail.findViewById(R.id.uiCommentView).getVisibility() == View.VISIBLE);
        ((EditText) detail.findViewById(R.id.ui_comment_input)).setText("济南的烟火气真足");
        detail.findViewById(R.id.ui_comment_submit).performClick();
        waitUntil(() -> text(detail, R.id.ui_comment_input).isEmpty());

        detail.findViewById(R.id.ibtnComment).performClick();
        Activity comments = start(CommentListActivity.class, shadowOf(detail).getNextStartedActivity());
        find(comments, "济南的烟火气真足");
    }

    @Test
    public void commentingAsksToLogInFirst() throws Exception {
        Activity detail = start(VideoDetailActivity.class, itemIntent(139, "VideoDetailActivity"));
        detail.findViewById(R.id.comment_editor).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, detail.findViewById(R.id.uiCommentView).getVisibility());
    }

    @Test
    public void onlyOnePlayerPlaysAtATime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView first = new VideoPlayerView(activity, null);
        VideoPlayerView second = new VideoPlayerView(activity, null);
        first.setUp("https://v.example.cn/a.mp4", "");
        first.mStartButton.performClick();
        second.setUp("https://v.example.cn/b.mp4", "");
        second.start();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertPlaying("https://v.example.cn/b.mp4");
        VideoPlayerView.releaseAllVideos();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void aShareReachesTheCms() throws Exception {
        Activity detail = start(VideoDetailActivity.class, itemIntent(138, "VideoDetailActivity"));
        waitUntil(() -> detail.findViewById(R.id.ibtnShare).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ibtnShare).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "朋友圈").performClick();
        CmsClient cms = new CmsClient(app);
        waitUntil(() -> cms.post(JsonObject.class, "getSimpleNewsDetail", "id", 138).getAsJsonObject("Data").has("Shares"));
        assertEquals(1, cms.post(JsonObject.class, "getSimpleNewsDetail", "id", 138).getAsJsonObject("Data").get("Shares").getAsInt());
    }

    @Test
    public void liveScreenListsAnotherDaysProgrammeAndPlaysIt() throws Exception {
        Activity live = start(LiveDetialActivity.class, itemIntent(146, "LiveDetialActivity"));
        find(live, "直播中");
        assertPlaying("https://v.example.cn/live/sdtv.m3u8");

        ((RecyclerView) live.findViewById(R.id.reMenu)).findViewHolderForAdapterPosition(2).itemView.performClick();
        waitUntil(() -> !texts(live.findViewById(R.id.template_news_home_rat_list)).contains("直播中"));
        assertFalse(texts(live.findViewById(R.id.template_news_home_rat_list)).contains("未开始"));
        ((View) find(live, "早间新闻").getParent()).findViewById(R.id.list_item_jiemu_state).performClick();
        assertPlaying("https://v.example.cn/live/sdtv-0600.mp4");
    }

    @Test
    public void liveCommentsTabShowsAndPostsComments() throws Exception {
        login();
        Activity live = start(LiveDetialActivity.class, itemIntent(146, "LiveDetialActivity"));
        live.findViewById(R.id.dianbo_comment).performClick();
        find(live, "早间新闻很实用");
        waitUntil(() -> live.findViewById(R.id.dianbo_comment_editor).getVisibility() == View.VISIBLE);
        live.findViewById(R.id.dianbo_comment_editor).performClick();
        ((EditText) live.findViewById(R.id.ui_comment_input)).setText("直播很清晰");
        live.findViewById(R.id.ui_comment_submit).performClick();
        find(live, "直播很清晰");
    }

    private Activity openColumn(long id, String template) {
        CarouselNews column = new CarouselNews();
        column.Id = id;
        column.Template = template;
        return start(NavigatorViewToActivity.class, new Intent(app, NavigatorViewToActivity.class).putExtra("carouse", column));
    }

    /** The intent the app starts for an item of that template, as UITemplateMatcher builds it. */
    private Intent itemIntent(long id, String template) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UITemplateMatcher.getInstance().handleItemOnclick(host, id, template, "", "", false, true, 1);
        return shadowOf(host).getNextStartedActivity();
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void login() {
        DataManager.getInstance(app).getUserDataSource().getCaptcha("86", "13900000002", 4);
        DataManager.getInstance(app).getUserDataSource().login("13900000002", server.captchaFor("13900000002"));
    }

    private void assertPlaying(String url) throws Exception {
        waitUntil(() -> !players.isEmpty());
        assertEquals(DataSource.toDataSource(url), players.get(players.size() - 1).getDataSource());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the nearest clickable ancestor of the shown text. */
    private static void click(Activity activity, String text) throws Exception {
        AppDriver.click(find(activity, text));
    }

    private static TextView find(Activity activity, String text) throws Exception {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View root, String text) throws Exception {
        List<TextView> found = new ArrayList<>();
        waitUntil(() -> collect(root, text, found) != null);
        return found.get(0);
    }

    private static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, null, views);
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** TextViews under root (with that text if given); the first match or null. */
    private static TextView collect(View root, String text, List<TextView> into) {
        if (root instanceof TextView && root.isShown() && (text == null || text.equals(((TextView) root).getText().toString()))) {
            into.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), text, into);
            }
        }
        return into.isEmpty() ? null : into.get(0);
    }
}
