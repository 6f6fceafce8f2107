/*
 * Contract between a news list view and its presenter: the presenter fetches column pages, home
 * page data and sub lists, and the view receives those results plus per-item praise, hate, collect
 * and read outcomes.
 */
package mobile.xinhuamm.presenter.news;

import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.IBaseView;

public interface NewsListWrapper {

    public interface Presenter extends IBaseNewsListPresenter {

        /**
         * modilarId picks the column and pageIndex the page.
         */
        void getListData(long modilarId, int pageIndex, boolean showFocus, boolean isRefresh);

        void getHomePageData(int pageIndex, boolean isRefresh, long modilarId);

        void getSubListData(long modilarId, int pageIndex, int position);
    }

    /**
     * HomePagePresenter uses this same contract, so one view type serves both column and home
     * lists.
     */
    public interface ViewModel extends IBaseView<Presenter> {

        /**
         * The three flags travel with the result so the view can end a refresh and choose whether
         * to show focus items.
         */
        void handleListData(NewsListResult result, boolean finishRefresh, boolean showFocus, boolean isRefresh);

        void handleListBaseData(NewsListResult result, boolean finishRefresh, boolean showFocus, boolean isRefresh);

        void handleHomePageData(HomePageResult result, boolean finishRefresh, boolean showFocus, boolean isRefresh);

        /**
         * Praise, hate and read outcomes give the news id and a yes/no flag instead of a response
         * object.
         */
        void handlePraiseNews(long newsId, boolean yesOrNo);

        void handleHateNews(long newsId, boolean yesOrNo);

        void handleCollectNews(boolean successful);

        void handleReadNews(long newsId, boolean yesOrNo);

        void handleSubListNews(NewsListResult result, int position);
    }
}
