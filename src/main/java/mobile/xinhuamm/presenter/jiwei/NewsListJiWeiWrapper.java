/*
 * Contract between a news-list presenter and its view. The Presenter side declares requests for
 * the index page, paged list data, collecting, read marking, forwarding, news detail, theme
 * content, version checks and APK download. The ViewModel side declares one handler for each
 * result kind, some with extra flags or a page index next to the result.
 */
package mobile.xinhuamm.presenter.jiwei;

import java.io.File;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.IndexPageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;


public interface NewsListJiWeiWrapper {

    public interface Presenter extends IBasePresenter {


        void getIndexPage(int pageSize);

        /**
         * Takes the same showFocus and isRefresh flags that handleListData receives; the handler
         * also gets an isFromCache flag.
         */
        void getListData(long modilarId, int pageIndex, boolean showFocus, boolean isRefresh);

        void collectedNews(long id, boolean isCollected);

        void haveReadNews(long id, boolean local);

        void checkUpdate();

        void forwordNews(long id, int type);

        void getNewsDetail(long id, String template);

        void downloadAPK();

        /**
         * Carries an isRefresh flag, which handleThemeContent also takes alongside its result.
         */
        void getMoreThemeContent(long themeId, int pageIndex, boolean isRefresh);

    }

    public interface ViewModel extends IBaseView<Presenter> {

        void handleIndexPageData(IndexPageResult result);

        void handleListData(NewsListResult result, boolean isFromCache, boolean showFocus, boolean isRefresh);

        void handleCollectNews(boolean successful);

        /**
         * Same signature as HomeTwoPresenterWrapper's handleUpdateData: update type, update
         * content text and an APK file.
         */
        void handleUpdateData(int updateType, String updateContent, File apkFile);

        void handleForwordNews(BaseResponse result);

        void handleNewsDetailResult(SimpleNewsDetailResult result);

        /**
         * Receives the page index along with the list result.
         */
        void handleSubListNews(NewsListResult result, int pageIndex);

        void handleTopicDetail(TopicNewsDetailResult result);

        void handleThemeContent(TopicThemeContentResult result, boolean isRefresh);

    }
}
