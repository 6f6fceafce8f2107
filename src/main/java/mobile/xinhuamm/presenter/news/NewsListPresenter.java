/*
 * Loads a column's news list, a block's sub-list and the home page, and records like, dislike and
 * read flags, all through the news data source. Every method builds a one-action task whose call()
 * does the data-source work and whose callback reports to mVM. Each task is handed to
 * mConcurrenceQueue, which is inherited from BasePresenter. The list and home-page callbacks cache
 * successful results before passing them on. The constructor registers this presenter with the
 * view model right away, and start does nothing, so each load runs only when the view calls it.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 栏目新闻列表
 */
public class NewsListPresenter extends BasePresenter implements NewsListWrapper.Presenter {
    /**
     * The context from which every method gets the DataManager.
     */
    protected Context mContext;
    /**
     * Receives every result. It is also told about this presenter in the constructor.
     */
    protected NewsListWrapper.ViewModel mVM;

    public NewsListPresenter(Context context, NewsListWrapper.ViewModel vm) {
        mContext = context;
        mVM = vm;
        // Registration happens inside the constructor, so creating the presenter is enough to
        // connect it to the view.
        mVM.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getListData(final long modilarId, final int pageIndex, final boolean showFocus, final boolean isRefresh) {
        ConcurrenceActionQueue.Task<NewsListResult> task = new ConcurrenceActionQueue.Task<>();
        // The data source is looked up once per request. call() and the callback share it, so
        // results are cached in the same source that served them.
        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
        task.addAction(new RequestAction<NewsListResult>(new DefaultCallBack<NewsListResult>() {
            @Override
            public void onNextCallback(NewsListResult ret) {
                // Caching happens only for a successful response with Data: first Contents, then
                // each ModilarData block's ContentList. handleListData runs in every case,
                // including a null or failed ret.
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    dataSource.cacheNewsList(ret.Data.Contents);
                    if (ret.Data.ModilarData != null) {
                        for (int i = 0; i < ret.Data.ModilarData.size(); i++) {
                            dataSource.cacheNewsList(ret.Data.ModilarData.get(i).ContentList);
                        }
                    }
                }
                mVM.handleListData(ret, true, showFocus, isRefresh);
            }
        }) {
            @Override
            public NewsListResult call() {
                return dataSource.getNewsList(modilarId, pageIndex);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    /**
     * 区块展开:取区块栏目的一页,交给列表插在position处
     */
    @Override
    public void getSubListData(final long modilarId, final int pageIndex, final int position) {
        ConcurrenceActionQueue.Task<NewsListResult> task = new ConcurrenceActionQueue.Task<>();
        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
        task.addAction(new RequestAction<NewsListResult>(new DefaultCallBack<NewsListResult>() {
            @Override
            public void onNextCallback(NewsListResult ret) {
                // Only Contents is cached here; ModilarData blocks are not walked as they are in
                // getListData.
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    dataSource.cacheNewsList(ret.Data.Contents);
                }
                // Passes position through unchanged, so the view knows where to put the sub-list.
                mVM.handleSubListNews(ret, position);
            }
        }) {
            @Override
            public NewsListResult call() {
                return dataSource.getNewsList(modilarId, pageIndex);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void getHomePageData(final int pageIndex, final boolean isRefresh, final long modilarId) {
        ConcurrenceActionQueue.Task<HomePageResult> task = new ConcurrenceActionQueue.Task<>();
        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
        task.addAction(new RequestAction<HomePageResult>(new DefaultCallBack<HomePageResult>() {
            @Override
            public void onNextCallback(HomePageResult ret) {
                // The whole home-page response is cached whenever it succeeded, with no check on
                // its Data. The view receives ret even when it is null or failed.
                if (ret != null && ret.isSuccessful()) {
                    dataSource.cacheHomePage(ret);
                }
                mVM.handleHomePageData(ret, true, true, isRefresh);
            }
        }) {
            @Override
            public HomePageResult call() {
                return dataSource.getHomePage(pageIndex, 100, modilarId);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void praiseNews(final long newsId, final boolean yesOrNo) {
        ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<>();
        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
        task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>() {
            @Override
            public void onNextCallback(Integer ret) {
                mVM.handlePraiseNews(newsId, yesOrNo);
            }
        }) {
            @Override
            public Integer call() {
                // The server is called with second argument 1 to set or cancel the like, and its
                // return value is ignored. The task result is 1 or 0 from the local write. The
                // callback ignores that result and always reports the requested state.
                if (yesOrNo) {
                    dataSource.praiseNews(1, 1, newsId);
                } else {
                    dataSource.praiseNewsCancel(1, 1, newsId);
                }
                return dataSource.praiseNewsLocal(newsId, yesOrNo) ? 1 : 0;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void hateNews(final long newsId, final boolean yesOrNo) {
        ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<>();
        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
        task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>() {
            @Override
            public void onNextCallback(Integer ret) {
                mVM.handleHateNews(newsId, yesOrNo);
            }
        }) {
            @Override
            public Integer call() {
                // Same server calls as praiseNews but with second argument 2. The local record
                // goes through hateNewsLocal, and the callback again reports the requested state.
                if (yesOrNo) {
                    dataSource.praiseNews(1, 2, newsId);
                } else {
                    dataSource.praiseNewsCancel(1, 2, newsId);
                }
                return dataSource.hateNewsLocal(newsId, yesOrNo) ? 1 : 0;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void haveReadNews(final long newsId, final boolean yesOrNo) {
        ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<>();
        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
        task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>() {
            @Override
            public void onNextCallback(Integer ret) {
                // The view is told only when the local write returned true (ret 1), and it is
                // always told true. A false write sends nothing.
                if (ret == 1) {
                    mVM.handleReadNews(newsId, true);
                }
            }
        }) {
            @Override
            public Integer call() {
                // Read state is kept only locally; no server call is made.
                return dataSource.haveReadNewsLocal(newsId, yesOrNo) ? 1 : 0;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
