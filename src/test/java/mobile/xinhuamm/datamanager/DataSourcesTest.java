package mobile.xinhuamm.datamanager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import cms.CmsServer;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.datamanager.user.IUserDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.push.ReplyListResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The data sources against the CMS stand-in, started in-process on the app's port. */
@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {
    private static final String MOBILE = "13900000001";
    private CmsServer server;
    private DataManager dataManager;

    @Before
    public void setUp() throws Exception {
        server = CmsServer.start(8090, CmsServer.DEFAULT_DATA);
        dataManager = DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        CmsServer.stop();
    }

    @Test
    public void pagesAColumnAndFindsADetail() {
        INewsDataSource news = dataManager.getNewsDataSource();
        NewsListResult first = news.getNewsList(10, 1);
        NewsListResult second = news.getNewsList(10, 2);
        assertEquals(10, first.Data.Contents.size());
        assertFalse(second.Data.Contents.isEmpty());
        assertNotEquals(first.Data.Contents.get(0).Id, second.Data.Contents.get(0).Id);
        assertEquals(first.Data.Contents.get(3).Title, news.getSimpleNewsDetail(first.Data.Contents.get(3).Id, "").Data.Title);
    }

    @Test
    public void initFillsTheCacheAndLoadsTheAppData() {
        final List<Object> heard = new ArrayList<>();
        assertTrue(dataManager.getAppDataSource().initApp().isSuccessful());
        GlobalCache cache = dataManager.getGlobalCache();
        assertEquals(341, cache.AppId);
        assertEquals("#D7000F", cache.AppColor);
        assertEquals("Footer_Tab_Media", cache.Footers.get(3).Template);
        LocalAppData data = cache.getCurrentLocalAppData();
        assertEquals("大众日报", data.getMediaData().Data.Modilars.get(0).Title);
        assertEquals("生活服务", data.getServiceData().Data.Modilars.get(0).Title);
        assertEquals(2, data.getDepData().Data.get(0).AddNum);

        // the user's subscription and order survive a fresh navigation
        UIData ui = data.getUIData();
        ui.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                heard.add(arg);
            }
        });
        assertEquals("要闻", ui.getSubscribedNavigation().get(0).getTitle());
        String added = ui.getUnSubscribedNavigation().get(0).getTitle();
        ui.subscribe(0);
        List<NavigationItemWrapper> live = ui.getSubscribedNavigation();
        live.add(0, live.remove(live.size() - 1));
        ui.saveRanking();
        ui.setNavigationData(dataManager.getUIDataSource().getNavigatorTabs(341));
        assertEquals(added, ui.getSubscribedNavigation().get(0).getTitle());
        assertEquals(4, ui.getUnSubscribedNavigation().size());
        assertTrue(heard.size() == 2 && heard.get(1) == live);
    }

    @Test
    public void wrongCaptchaIsRefusedAndTheRightOneAccepted() {
        IUserDataSource user = dataManager.getUserDataSource();
        assertTrue(user.getCaptcha("86", MOBILE, 4).isSuccessful());
        String code = server.captchaFor(MOBILE);
        assertEquals("0", user.VerifyCaptcha(MOBILE, code.equals("0000") ? "1111" : "0000").Status);
        assertEquals("1", user.VerifyCaptcha(MOBILE, code).Status);
    }

    @Test
    public void notLoggedInBeforeLoginThenTheUserAndTheirComment() {
        IUserDataSource user = dataManager.getUserDataSource();
        INewsDataSource news = dataManager.getNewsDataSource();
        LoginUserDataResult before = user.getLoginUserData(false);
        assertFalse(before.isSuccessful());
        assertFalse(dataManager.getGlobalCache().getUserData().isSuccessful());
        assertEquals("未登录", news.commentNews(102, "好消息", 0, 0, "", 0).Message);

        user.getCaptcha("86", MOBILE, 4);
        assertTrue(user.login(MOBILE, server.captchaFor(MOBILE)).isSuccessful());
        assertEquals(MOBILE, user.getLoginUserData(false).Data.Mobile);
        assertEquals(MOBILE, dataManager.getGlobalCache().getUserData().Data.Mobile);

        BaseResponse comment = news.commentNews(102, "好消息", 0, 0, "", 0);
        assertTrue(comment.isSuccessful());
        ReplyListResult comments = news.getCommentList(102, 1);
        assertEquals("好消息", comments.Data.get(0).CommentText);
        assertEquals(1, news.getSimpleNewsDetail(102, "").Data.Comments);
    }

    @Test
    public void aLocalFlagIsMergedIntoALaterDetailAndTheCachedNews() {
        INewsDataSource news = dataManager.getNewsDataSource();
        NewsListResult list = news.getNewsList(11, 1);
        list.Data.Contents.add(null);
        news.cacheNewsList(list.Data.Contents);
        long id = list.Data.Contents.get(0).Id;
        assertTrue(news.praiseNewsLocal(id, true));
        assertTrue(news.collectNewsLocal(id, true));
        assertTrue(list.Data.Contents.get(0).collected);
        assertTrue(news.getSimpleNewsDetail(id, "").Data.liked);
        assertFalse(news.getSimpleNewsDetail(id, "").Data.hated);
    }

    @Test
    public void downloadsTheUpdatePackage() {
        String url = dataManager.getAppDataSource().getVersion().Data.UrlPackage;
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sd/apk/1.1.apk");
        assertTrue(dataManager.getAppDataSource().downAPK(apk.getPath(), url));
        assertTrue(apk.length() > 0);
        assertFalse(dataManager.getAppDataSource().downAPK(apk.getPath(), url + ".missing"));
    }
}
