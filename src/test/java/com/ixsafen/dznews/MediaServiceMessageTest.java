/*
 * Tests the media tab, the WeChat column, the services screens and the message center from app
 * start. Each test starts CmsServer on port 8090 with the default data, reaches a screen through
 * AppDriver's taps, and checks the url or extra of the Intent the tapped row started. Since next
 * removes Intents from the started-activity queue, each assertion sees only what the latest tap
 * started.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.MainActivity;
import com.ixsafen.dznews.activity.MessageCenterActivity;
import com.ixsafen.dznews.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cms.CmsServer;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.user.IUserDataSource;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;

import static com.ixsafen.dznews.AppDriver.click;
import static com.ixsafen.dznews.AppDriver.close;
import static com.ixsafen.dznews.AppDriver.fromEditor;
import static com.ixsafen.dznews.AppDriver.menu;
import static com.ixsafen.dznews.AppDriver.newsTab;
import static com.ixsafen.dznews.AppDriver.next;
import static com.ixsafen.dznews.AppDriver.open;
import static com.ixsafen.dznews.AppDriver.resume;
import static com.ixsafen.dznews.AppDriver.scrollToBottom;
import static com.ixsafen.dznews.AppDriver.settle;
import static com.ixsafen.dznews.AppDriver.startApp;
import static com.ixsafen.dznews.AppDriver.tab;
import static com.ixsafen.dznews.AppDriver.waitFor;
import static com.ixsafen.dznews.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 融媒体、微信、服务和消息中心,从应用的启动走到各自打开的页面,数据来自CMS替身 */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceMessageTest {
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server is started for each test and stopped in tearDown, which frees port 8090
        // for the next test.
        server = CmsServer.start(8090, CmsServer.DEFAULT_DATA);
    }

    @After
    public void tearDown() {
        CmsServer.stop();
    }

    @Test
    public void mediaGridAndWeChatListOpenTheirAccounts() throws Exception {
        MainActivity host = startApp();
        tab(host, "融媒体");
        click(waitFor(host, "大众日报"));
        // The Intent is only read, never opened, so the account page itself is not built.
        assertEquals("https://m.example.cn/media/41", next(host).getStringExtra("url"));

        // Going back to the news tab consumes its ad Intent and makes the strip's MORE item
        // reachable for the editor.
        newsTab(host);
        Activity weixin = fromEditor(host, "微信");
        click(waitFor(weixin, "齐鲁发布"));
        assertEquals("https://m.example.cn/wx/172", next(weixin).getStringExtra("url"));
        // 页面关掉后不再收本地数据的更新
        close(weixin);
        close(host);
        // With both screens destroyed, the local app data must have no observers left, which shows
        // each screen unregistered itself. host still works as a Context here.
        assertEquals(0, DataManager.getInstance(host).getGlobalCache().getCurrentLocalAppData().countObservers());
    }

    @Test
    public void servicesShowEightWithMoreOpeningTheFullGrid() throws Exception {
        Activity services = menu(startApp(), "服务");
        View more = waitFor(services, "更多");
        // The services screen's list holds 8 entries, while the full screen opened from 更多 holds 9
        // (checked below).
        assertEquals(8, ((RecyclerView) services.findViewById(R.id.service_item_list)).getAdapter().getItemCount());
        click(waitFor(services, "天气预报"));
        assertEquals("https://m.example.cn/service/1611", next(services).getStringExtra("url"));

        click(more);
        Activity all = open(next(services));
        assertEquals(9, ((RecyclerView) all.findViewById(R.id.more_service_item_list)).getAdapter().getItemCount());
        click(waitFor(all, "空气质量"));
        assertEquals("https://m.example.cn/service/1619", next(all).getStringExtra("url"));
    }

    @Test
    public void pushListOpensAMessagesTarget() throws Exception {
        MainActivity host = startApp();
        newsTab(host).findViewById(R.id.title_bar_big_my).performClick();
        Activity center = open(next(host));
        click(waitFor(center, "省委召开常委会议研究部署冬季工作"));
        // The tapped message opens an intermediate screen. That screen starts the web page with
        // the news url and finishes itself.
        Activity skip = open(next(center));
        assertEquals("https://m.example.cn/n/101", next(skip).getStringExtra("url"));
        assertTrue(skip.isFinishing());

        // 直接跳转的推送打开它的栏目
        click(waitFor(center, "便民服务上新：违章查询"));
        // The second message's intermediate screen starts a column screen instead, and its
        // CarouselNews extra carries id 16.
        Intent column = next(open(next(center)));
        assertEquals(16, ((CarouselNews) column.getSerializableExtra("carouse")).Id);
    }

    @Test
    public void repliesAskForLoginThenListAndOpenTheirNews() throws Exception {
        // 由推送启动:直接显示"回复我的",返回时回到启动页
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class).putExtra("isPush", true);
        // The center is built straight from a push Intent, not reached through the main screen.
        Activity center = open(push);
        click(waitFor(center, "立即登录"));
        assertEquals(LoginActivity.class.getName(), next(center).getComponent().getClassName());
        IUserDataSource user = DataManager.getInstance(center).getUserDataSource();
        // The LoginActivity Intent is never opened. Instead the user logs in through the data
        // source with the code the server recorded for that number.
        user.getCaptcha("86", "13800000001", 4);
        assertTrue(user.login("13800000001", server.captchaFor("13800000001")).isSuccessful());

        // Pausing and resuming makes the center reload now that a user is logged in, so the
        // replies list appears.
        resume(center);
        click(waitFor(center, "老济南"));
        assertEquals("https://m.example.cn/n/101", next(center).getStringExtra("url"));
        // 加载更多之后回到页面:第一页换掉列表,不再追加一遍
        RecyclerView replies = ((RefreshRecyclerView) center.findViewById(R.id.replyList)).real();
        // The first-page count is taken before load-more. After the no-more-data toast and another
        // resume, the count must be equal again, which shows the reload replaced the list instead
        // of appending.
        int count = replies.getAdapter().getItemCount();
        scrollToBottom(replies);
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        resume(center);
        settle();
        assertEquals(count, replies.getAdapter().getItemCount());
        // For a push-started center, going back starts SplashActivity.
        center.onBackPressed();
        assertEquals(SplashActivity.class.getName(), next(center).getComponent().getClassName());
    }
}
