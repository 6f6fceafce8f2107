/*
 * Checks startup and core routing against CmsServer on port 8090 with the default data. The tests
 * cover the splash reaching the main screen, the splash staying on an error when the server is
 * stopped, UITemplateMatcher choosing a screen by template or link, login with a wrong and then a
 * correct code, and an offered update downloading its package. Each test starts the server in
 * setUp and stops it in tearDown.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.MainActivity;
import com.ixsafen.dznews.activity.NavigatorViewToActivity;
import com.ixsafen.dznews.activity.SplashActivity;
import com.ixsafen.dznews.activity.WapActivity;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import cms.CmsServer;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;

import static com.ixsafen.dznews.AppDriver.next;
import static com.ixsafen.dznews.AppDriver.open;
import static com.ixsafen.dznews.AppDriver.startApp;
import static com.ixsafen.dznews.AppDriver.tab;
import static com.ixsafen.dznews.AppDriver.waitFor;
import static com.ixsafen.dznews.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 启动、主界面、模板跳转和登录 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = CmsServer.start(8090, CmsServer.DEFAULT_DATA);
    }

    @After
    public void tearDown() {
        CmsServer.stop();
    }

    @Test
    public void splashOpensTheMainScreenWithItsFooterTabsAndLeftMenu() throws Exception {
        MainActivity main = startApp();
        // 首页栏目显示首页新闻:列表头的搜索框和16条新闻
        waitFor(main, "搜索");
        RecyclerView list = ((RefreshRecyclerView) main.findViewById(R.id.template_news_home_rat_list)).real();
        // The home list shows one header row for the search box and 16 news rows, 17 items in all.
        assertEquals(1 + 16, list.getAdapter().getItemCount());
        waitFor(tab(main, "融媒体"), "大众日报");
        ((DrawerLayout) main.findViewById(R.id.main_drawer)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation, so its items can be searched for right away.
        waitFor(main.findViewById(R.id.main_left_menu), "全部栏目");
    }

    @Test
    public void splashSaysSoAndStaysWhenTheCmsIsDown() throws Exception {
        // The server is stopped before the splash is built, so the splash's first request fails.
        CmsServer.stop();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash, "网络错误");
        // On the error the splash shows its message and does not finish.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void anItemOpensTheScreenItsTemplateNames() throws Exception {
        Activity host = startApp();
        UITemplateMatcher matcher = UITemplateMatcher.getInstance();
        // A node whose template names an activity class opens that class, carrying its id as the
        // long extra newsId.
        matcher.handleItemOnclick(host, node(135, "VideoDetailActivity", null), false);
        Intent video = next(host);
        assertEquals("com.ixsafen.dznews.activity.VideoDetailActivity", video.getComponent().getClassName());
        assertEquals(135, video.getLongExtra("newsId", 0));

        // A column template opens NavigatorViewToActivity, carrying a CarouselNews with the node's
        // id, here 18.
        matcher.handleItemOnclick(host, node(18, "Navigator_Template_List_JiWei", null), false);
        Intent column = next(host);
        assertEquals(NavigatorViewToActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(18, ((CarouselNews) column.getSerializableExtra("carouse")).Id);

        // A node with no template but a LinkUrl opens WapActivity with that url.
        matcher.handleItemOnclick(host, node(101, null, "https://m.example.cn/n/101"), false);
        Intent page = next(host);
        assertEquals(WapActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.example.cn/n/101", page.getStringExtra("url"));
    }

    @Test
    public void loginRefusesAWrongCodeThenFillsTheUser() throws Exception {
        MainActivity main = startApp();
        // 没登录时问政的提问先去登录
        tab(main, "问政").findViewById(R.id.template_navigator_list_wenzheng_add).performClick();
        Activity login = open(next(main));
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000007");
        login.findViewById(R.id.login_get_captcha).performClick();
        // The server recording a code for the number shows the captcha request reached it.
        waitUntil(() -> server.captchaFor("13800000007") != null);
        ((EditText) login.findViewById(R.id.login_captcha)).setText("0000000");
        login.findViewById(R.id.login_submit).performClick();
        // This waits until the latest toast is no longer the code-sent one, which shows the login
        // reply has been handled.
        waitUntil(() -> !"验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong code the login screen stays open and no user data is stored.
        assertFalse(login.isFinishing());
        assertNull(DataManager.getInstance(login).getGlobalCache().getUserData().Data);

        ((EditText) login.findViewById(R.id.login_captcha)).setText(server.captchaFor("13800000007"));
        login.findViewById(R.id.login_submit).performClick();
        // With the recorded code, login finishes the screen and stores the user with the typed
        // mobile number.
        waitUntil(login::isFinishing);
        LoginUserDataResult user = DataManager.getInstance(login).getGlobalCache().getUserData();
        assertEquals("13800000007", user.Data.Mobile);
    }

    @Test
    public void anUpdateIsOfferedAndItsPackageDownloaded() throws Exception {
        File data = File.createTempFile("update", ".json");
        // The default data is copied to a temp file with HasNewVer turned from 0 to 1, so the
        // server offers a new version.
        Files.write(data.toPath(), new String(Files.readAllBytes(Paths.get(CmsServer.DEFAULT_DATA)), StandardCharsets.UTF_8)
                .replace("\"HasNewVer\":0", "\"HasNewVer\":1").getBytes(StandardCharsets.UTF_8));
        CmsServer.start(8090, data.getPath());
        // This goes from the splash to the main screen directly rather than through startApp, so
        // the ad Intent is still queued.
        Activity main = open(next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Pressing the dialog's positive button accepts the update.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = next(main);
        // Intents started before the install, such as the ad, are skipped until the ACTION_VIEW
        // one comes.
        while (!Intent.ACTION_VIEW.equals(install.getAction())) {
            install = next(main);
        }
        // The install Intent must point at a non-empty file named 1.1.apk with the package-archive
        // MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).getName().equals("1.1.apk"));
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    private static BaseNewsNode node(long id, String template, String linkUrl) {
        // Only Id, Template and LinkUrl are set, and every other field keeps its default, so
        // routing can depend only on these three.
        SimpleNews news = new SimpleNews();
        news.Id = id;
        news.Template = template;
        news.LinkUrl = linkUrl;
        return UITemplateMatcher.getInstance().buildNewsNode(news, "", 0);
    }
}
