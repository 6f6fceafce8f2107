/*
 * Exercises DataManager's data sources over HTTP against CmsServer, which is started with its
 * default data before each test and stopped after it. The tests cover paging a news list and
 * fetching a detail, initApp filling GlobalCache and the local app data, how UIData keeps a user's
 * subscription and ordering across a new navigation list, and which notifications its observers
 * get. They also cover locally set praise and collect flags reaching cached news and later
 * details, and downloading the update package. The expected ids, titles and counts all come from
 * the default data file.
 */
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
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The data sources against the CMS stand-in, started in-process on the app's port. */
@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {
    private DataManager dataManager;

    @Before
    public void setUp() throws Exception {
        CmsServer.start(8090, CmsServer.DEFAULT_DATA);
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
        // Different first Ids show that the page argument moves the window instead of returning
        // page one again.
        assertNotEquals(first.Data.Contents.get(0).Id, second.Data.Contents.get(0).Id);
        // The fourth list item's title must match the title in its detail, fetched by Id with an
        // empty second argument.
        assertEquals(first.Data.Contents.get(3).Title, news.getSimpleNewsDetail(first.Data.Contents.get(3).Id, "").Data.Title);
    }

    @Test
    public void initFillsTheCacheAndLoadsTheAppData() {
        final List<Object> heard = new ArrayList<>();
        // initApp has to succeed before GlobalCache and the local app data hold the values checked
        // below.
        assertTrue(dataManager.getAppDataSource().initApp().isSuccessful());
        GlobalCache cache = dataManager.getGlobalCache();
        assertEquals(341, cache.AppId);
        assertEquals("#D7000F", cache.AppColor);
        assertEquals("Footer_Tab_Media", cache.Footers.get(3).Template);
        LocalAppData data = cache.getCurrentLocalAppData();
        assertEquals("大众日报", data.getMediaData().Data.Modilars.get(0).Title);
        assertEquals("生活服务", data.getServiceData().Data.Modilars.get(0).Title);
        assertEquals(3, data.getDepData().Data.get(0).AddNum);

        // the user's subscription and order survive a fresh navigation
        UIData ui = data.getUIData();
        // Records the argument of every notification; the test later expects exactly two.
        ui.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                heard.add(arg);
            }
        });
        assertEquals("要闻", ui.getSubscribedNavigation().get(0).getTitle());
        String added = ui.getUnSubscribedNavigation().get(0).getTitle();
        // The test relies on subscribe appending to the end of the subscribed list. Moving the
        // last entry to index 0 then puts the newly added item first, and saveRanking stores that
        // order.
        ui.subscribe(0);
        List<NavigationItemWrapper> live = ui.getSubscribedNavigation();
        live.add(0, live.remove(live.size() - 1));
        ui.saveRanking();
        // Reloads the tabs for app 341. The expected first title and the four items left
        // unsubscribed show that the saved subscription and order are applied to the fresh list,
        // not reset.
        ui.setNavigationData(dataManager.getUIDataSource().getNavigatorTabs(341));
        assertEquals(added, ui.getSubscribedNavigation().get(0).getTitle());
        assertEquals(4, ui.getUnSubscribedNavigation().size());
        // Reference equality: the second notification must carry the very list returned by
        // getSubscribedNavigation, not a copy.
        assertTrue(heard.size() == 2 && heard.get(1) == live);
    }

    @Test
    public void aLocalFlagIsMergedIntoALaterDetailAndTheCachedNews() {
        INewsDataSource news = dataManager.getNewsDataSource();
        NewsListResult list = news.getNewsList(11, 1);
        // The appended null checks that cacheNewsList accepts a list with a null element without
        // throwing.
        list.Data.Contents.add(null);
        news.cacheNewsList(list.Data.Contents);
        long id = list.Data.Contents.get(0).Id;
        assertTrue(news.praiseNewsLocal(id, true));
        assertTrue(news.collectNewsLocal(id, true));
        // 赞并进缓存的新闻;收藏由页面拿到结果后自己翻转
        assertTrue(list.Data.Contents.get(0).liked);
        assertFalse(list.Data.Contents.get(0).collected);
        // A detail fetched after the local calls is expected to show collected set and hated still
        // false.
        assertTrue(news.getSimpleNewsDetail(id, "").Data.collected);
        assertFalse(news.getSimpleNewsDetail(id, "").Data.hated);
    }

    @Test
    public void downloadsTheUpdatePackage() {
        // The server builds UrlPackage from the request's Host header, so it points at a file the
        // same local server serves.
        String url = dataManager.getAppDataSource().getVersion().Data.UrlPackage;
        // The test does not create sd/apk, so downAPK is expected to handle the missing
        // directories itself.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sd/apk/1.1.apk");
        assertTrue(dataManager.getAppDataSource().downAPK(apk.getPath(), url));
        assertTrue(apk.length() > 0);
        // The server answers 404 for a key it does not hold, and downAPK must then return false.
        assertFalse(dataManager.getAppDataSource().downAPK(apk.getPath(), url + ".missing"));
    }
}
