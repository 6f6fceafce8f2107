package com.ixsafen.dznews;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsafen.dznews.activity.MainActivity;
import com.ixsafen.dznews.activity.MessageCenterActivity;
import com.ixsafen.dznews.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import cms.CmsServer;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 融媒体、微信、服务和消息中心,从应用的启动走到各自打开的页面,数据来自CMS替身 */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceMessageTest {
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
    public void mediaGridAndWeChatListOpenTheirAccounts() throws Exception {
        Activity host = startApp();
        host.setContentView(UITemplateMatcher.getInstance().createTemplateView(host, column(host, "融媒体"), new Observable()));
        click(waitFor(host, "大众日报"));
        assertEquals("https://m.example.cn/media/41", next(host).getStringExtra("url"));

        UITemplateMatcher.getInstance().handleItemOnclick(host, column(host, "微信"));
        Activity weixin = open(next(host));
        click(waitFor(weixin, "齐鲁发布"));
        assertEquals("https://m.example.cn/wx/172", next(weixin).getStringExtra("url"));
    }

    @Test
    public void servicesShowEightWithMoreOpeningTheFullGrid() throws Exception {
        Activity host = startApp();
        UITemplateMatcher.getInstance().handleItemOnclick(host, column(host, "服务"));
        Activity services = open(next(host));
        View more = waitFor(services, "更多");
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
        Activity host = startApp();
        UITemplateMatcher.getInstance().handleMineClick(host, DataManager.getInstance(host).getGlobalCache().TemplateUser);
        Activity center = open(next(host));
        click(waitFor(center, "省委召开常委会议研究部署冬季工作"));
        Activity skip = open(next(center));
        assertEquals("https://m.example.cn/n/101", next(skip).getStringExtra("url"));
        assertTrue(skip.isFinishing());

        // 直接跳转的推送打开它的栏目
        click(waitFor(center, "便民服务上新：违章查询"));
        Intent column = next(open(next(center)));
        assertEquals(16, ((CarouselNews) column.getSerializableExtra("carouse")).Id);
    }

    @Test
    public void repliesAskForLoginThenListAndOpenTheirNews() throws Exception {
        // 由推送启动:直接显示"回复我的",返回时回到启动页
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class).putExtra("isPush", true);
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class, push).setup();
        MessageCenterActivity center = controller.get();
        click(waitFor(center, "立即登录"));
        Activity login = open(next(center));
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        login.findViewById(R.id.login_get_captcha).performClick();
        for (long end = System.currentTimeMillis() + 10000; server.captchaFor("13800000001") == null; Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        ((EditText) login.findViewById(R.id.login_captcha)).setText(server.captchaFor("13800000001"));
        login.findViewById(R.id.login_submit).performClick();
        for (long end = System.currentTimeMillis() + 10000; !login.isFinishing(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }

        controller.pause().resume();
        click(waitFor(center, "泉城老张"));
        assertEquals("https://m.example.cn/n/101", next(center).getStringExtra("url"));
        center.onBackPressed();
        assertEquals(SplashActivity.class.getName(), next(center).getComponent().getClassName());
    }

    /** 启动页初始化应用数据、打开主界面;返回的页面像主界面那样打开各栏目 */
    private static Activity startApp() throws Exception {
        Intent main = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 底部栏目或导航栏目 */
    private static CarouselNews column(Activity activity, String title) {
        GlobalCache cache = DataManager.getInstance(activity).getGlobalCache();
        List<CarouselNews> columns = new ArrayList<>(cache.Footers);
        for (NavigationItemWrapper item : cache.getCurrentLocalAppData().getUIData().getUnSubscribedNavigation()) {
            columns.add(item.getData());
        }
        for (CarouselNews column : columns) {
            if (title.equals(column.Title)) {
                return column;
            }
        }
        throw new AssertionError(title);
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private static Intent next(Activity activity) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        fail("no activity started by " + activity);
        return null;
    }

    private static View waitFor(Activity activity, String text) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = find(activity.getWindow().getDecorView(), text);
            if (view != null) {
                return view;
            }
        }
        fail("\"" + text + "\" not shown in " + activity);
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 点到文字所在的条目(有点击监听的最近一层) */
    private static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
