package mobile.xinhuamm.presenter;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import cms.CmsServer;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.datamanager.user.IUserDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.model.push.ReplyListResult;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.presenter.push.PushListPresenter;
import mobile.xinhuamm.presenter.push.PushListWrapper;
import mobile.xinhuamm.presenter.ui.navigation.NavigationBPresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationBWrapper;
import mobile.xinhuamm.presenter.ui.navigation.NavigationPresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The presenters the first commit lacked, driven as their views drive them, with the CMS stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class MissingPresentersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** ViewModel method name -> the arguments of its last call */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = CmsServer.start(8090, CmsServer.DEFAULT_DATA);
    }

    @After
    public void tearDown() {
        CmsServer.stop();
    }

    @SuppressWarnings("unchecked")
    private <T> T viewModel(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                calls.put(method.getName(), args == null ? new Object[0] : args);
                return null;
            }
        });
    }

    private Object[] await(String method) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!calls.containsKey(method) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(method + " was not called", calls.containsKey(method));
        return calls.remove(method);
    }

    private void login(String mobile) {
        IUserDataSource user = DataManager.getInstance(context).getUserDataSource();
        user.getCaptcha("86", mobile, 4);
        assertTrue(user.login(mobile, server.captchaFor(mobile)).isSuccessful());
    }

    @Test
    public void newsListPagesAColumnAndHomePageBringsTheFeed() throws Exception {
        NewsListWrapper.ViewModel vm = viewModel(NewsListWrapper.ViewModel.class);
        new NewsListPresenter(context, vm).getListData(11, 2, false, false);
        Object[] list = await("handleListData");
        assertEquals(Arrays.asList(true, false, false), Arrays.asList(list).subList(1, 4));
        assertEquals("聊城古城夜景惊艳", ((NewsListResult) list[0]).Data.Contents.get(0).Title);
        assertEquals(1, ((NewsListResult) list[0]).Data.Contents.size());

        HomePagePresenter home = new HomePagePresenter(context, vm);
        assertSame(home, await("setPresenter")[0]);
        home.getHomePageData(1, true, 0);
        Object[] page = await("handleHomePageData");
        HomePageResult feed = (HomePageResult) page[0];
        assertTrue((Boolean) page[3]);
        assertEquals("省委召开常委会议研究部署冬季工作", feed.Data.IndexContent.get(0).Title);
        assertEquals("本地", feed.Data.Recommend.get(0).Title);
    }

    @Test
    public void theHostActivitysResumeAndResultReachTheViewModel() throws Exception {
        Observable lifeCycle = new Observable() {
            @Override
            public void notifyObservers(Object event) {
                setChanged();
                super.notifyObservers(event);
            }
        };
        new NavigationBPresenter(context, viewModel(NavigationBWrapper.ViewModel.class)).setActivityLifeCyclePublic(lifeCycle);
        lifeCycle.notifyObservers(LifeCycleHandler.ON_RESUME);
        await("OnResume");
        lifeCycle.notifyObservers(new LifeCycleHandler.ActivityResult(7, -1, null));
        assertEquals(Arrays.asList(7, -1, null), Arrays.asList(await("handleOnActivityResult")));
    }

    @Test
    public void navigationEditorSubscribesAndSavesTheOrder() throws Exception {
        assertTrue(DataManager.getInstance(context).getAppDataSource().initApp().isSuccessful());
        UIData ui = DataManager.getInstance(context).getGlobalCache().getCurrentLocalAppData().getUIData();
        final int[] notified = new int[1];
        ui.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                notified[0]++;
            }
        });
        NavigationWrapper.Presenter presenter = new NavigationPresenter(context, viewModel(NavigationWrapper.ViewModel.class));
        presenter.start();
        List<?> subscribed = (List<?>) await("handleNavigatorResult")[0];
        assertSame(ui.getSubscribedNavigation(), subscribed);
        presenter.showNavigatorEditor(13);
        assertEquals(3, await("showNavigatorEditor")[0]);

        NavigationItemWrapper picked = ui.getUnSubscribedNavigation().get(0);
        presenter.subscribeNavigation(0, true);
        presenter.setupSubscribeNavigationRanking();
        assertSame(picked, subscribed.get(subscribed.size() - 1));
        assertFalse(ui.getUnSubscribedNavigation().contains(picked));
        assertEquals(1, notified[0]);
    }

    @Test
    public void messageCenterListsPushesOpensOneAndShowsRepliesToTheUser() throws Exception {
        PushListWrapper.Presenter presenter = new PushListPresenter(context, viewModel(PushListWrapper.ViewModel.class));
        presenter.getPushList(1);
        PushListResult pushes = (PushListResult) await("handlePushListResult")[0];
        assertEquals(4, pushes.Data.size());
        presenter.getNewsDetail(pushes.Data.get(1).ObjId);
        assertEquals("专题：乡村振兴齐鲁样板", ((SimpleNewsDetailResult) await("handleNewsDetailResult")[0]).Data.Title);

        login("13800000001");
        presenter.getContentReplyListByUserId(1);
        ReplyListResult replies = (ReplyListResult) await("handlerContentReplyListResult")[0];
        assertEquals(1, replies.Data.size());
        assertEquals("回复齐鲁网友：说得在理", replies.Data.get(0).CommentText);
    }

    @Test
    public void userPostsNeedALoginAndThenLeadTheColumn() throws Exception {
        ExtraWrapper.Presenter presenter = new ExtraPresenter(context, viewModel(ExtraWrapper.ViewModel.class));
        presenter.getLoginUserData();
        assertFalse(((BaseResponse) await("handleLoginUserDataResult")[0]).isSuccessful());
        presenter.getUploadContentList(15, 1, 0, "Navigator_Template_WenZheng");
        assertEquals("公园腊梅开了", ((GetUploadContentListResult) await("handleGetUploadContentList")[0]).Data.get(0).Title);

        login("13800000001");
        presenter.uploadByBase(15, "雪后路滑", "经十路积雪未清", Arrays.asList("/dznews/a.jpg"));
        assertTrue(((BaseResponse) await("handleUploadByBase")[0]).isSuccessful());
        presenter.getUploadContentList(15, 1, 0, "Navigator_Template_WenZheng");
        GetUploadContentListResult list = (GetUploadContentListResult) await("handleGetUploadContentList")[0];
        assertEquals(3, list.Data.size());
        assertEquals("雪后路滑", list.Data.get(0).Title);
    }
}
