/*
 * Presenter for a news-list screen that fetches index pages, news lists, single news details,
 * theme content and the local collect state, and hands each result to the bound view model. Each
 * request method builds a one-action ConcurrenceActionQueue.Task. The action's call() fetches from
 * the INewsDataSource obtained through DataManager, and its DefaultCallBack onNextCallback
 * forwards the result to a handle method on the view model. The task is then passed to the
 * inherited mConcurrenceQueue. Fetched news items are also written back with cacheNewsList, either
 * inside call() or in the callback.
 */
package mobile.xinhuamm.presenter.jiwei;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.IndexPageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;


public class NewsListJiWeiPresenter extends BasePresenter implements NewsListJiWeiWrapper.Presenter {
    /**
     * Used only to look up the DataManager instance for each request.
     */
    private Context mContext;
    private NewsListJiWeiWrapper.ViewModel mVM;

    public NewsListJiWeiPresenter(Context context, NewsListJiWeiWrapper.ViewModel vm) {
        mContext = context;
        mVM = vm;
        // Binding is two-way: the view model receives this presenter here, and this presenter
        // keeps the view model in mVM.
        mVM.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getIndexPage(int pageSize) {
        ConcurrenceActionQueue.Task<IndexPageResult> task = new ConcurrenceActionQueue.Task<>();
        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
        // Only onNextCallback is overridden, so handleIndexPageData receives whatever call() below
        // returns.
        task.addAction(new RequestAction<IndexPageResult>(new DefaultCallBack<IndexPageResult>() {
            @Override
            public void onNextCallback(IndexPageResult ret) {
                mVM.handleIndexPageData(ret);
            }
        }) {
            @Override
            public IndexPageResult call() {
                return null;
            }
        });

        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void getListData(final long modilarId, final int pageIndex, final boolean showFocus, final boolean isRefresh) {
        ConcurrenceActionQueue.Task<NewsListResult> task = new ConcurrenceActionQueue.Task<>();
        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
        task.addAction(new RequestAction<NewsListResult>(new DefaultCallBack<NewsListResult>() {
            @Override
            public void onNextCallback(NewsListResult ret) {
                // The list is cached only when the response reports success and carries Data.
                // handleListData below still runs for null or failed responses, always with true
                // as its second argument.
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    dataSource.cacheNewsList(ret.Data.Contents);
                    // Besides the top-level Contents, each module's ContentList is cached on its
                    // own; with two modules, cacheNewsList runs three times.
                    if (ret.Data.ModilarData != null && ret.Data.ModilarData.size() > 0) {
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
                // Fetches one module id and page index; caching of this result happens afterwards
                // in the callback, not here.
                NewsListResult ret = dataSource.getNewsList(modilarId, pageIndex);
                return ret;
            }
        });

        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void collectedNews(final long id, final boolean isCollected) {
        ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<>();
        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();

        task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>() {
            @Override
            public void onNextCallback(Integer ret) {
                // Maps the integer back to a boolean: 1 means collectNewsLocal returned true.
                mVM.handleCollectNews(ret == 1);
            }
        }) {
            @Override
            public Integer call() {
                // The task is typed Integer, so the local collect result is encoded as 1 for true
                // and 0 for false.
                boolean b = dataSource.collectNewsLocal(id, isCollected);
                return b ? 1 : 0;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void haveReadNews(long id, boolean local) {
    }

    @Override
    public void checkUpdate() {

    }

    @Override
    public void forwordNews(long id, int type) {
    }

    @Override
    public void getNewsDetail(final long id, final String template) {
        ConcurrenceActionQueue.Task<SimpleNewsDetailResult> task = new ConcurrenceActionQueue.Task<>();

        task.addAction(new RequestAction<SimpleNewsDetailResult>(new DefaultCallBack<SimpleNewsDetailResult>() {
            @Override
            public void onNextCallback(SimpleNewsDetailResult ret) {
                mVM.handleNewsDetailResult(ret);
            }
        }) {
            @Override
            public SimpleNewsDetailResult call() {
                SimpleNewsDetailResult ret = DataManager.getInstance(mContext)
                        .getNewsDataSource().getSimpleNewsDetail(id, template);

                final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();
                // The check is on ret only, so ret.Data is added as is. It is wrapped in a
                // one-element list because cacheNewsList takes a list.
                if (ret != null) {
                    List<SimpleNews> list = new ArrayList<>();
                    list.add(ret.Data);
                    dataSource.cacheNewsList(list);
                }

                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void downloadAPK() {

    }

    @Override
    public void getMoreThemeContent(final long themeId, final int page, final boolean isRefresh) {
        ConcurrenceActionQueue.Task<TopicThemeContentResult> task = new ConcurrenceActionQueue.Task<>();
        final INewsDataSource dataSource = DataManager.getInstance(mContext).getNewsDataSource();

        task.addAction(new RequestAction<TopicThemeContentResult>(new DefaultCallBack<TopicThemeContentResult>() {
            @Override
            public void onNextCallback(TopicThemeContentResult ret) {
                mVM.handleThemeContent(ret, isRefresh);
            }
        }) {
            @Override
            public TopicThemeContentResult call() {
                TopicThemeContentResult res = dataSource.getThemeContent(themeId, page);
                // Caching happens inside call(), before the callback hands the result to
                // handleThemeContent. Each link down to Data.Contents is null-checked first.
                if (res != null && res.Data != null && res.Data.Contents != null) {
                    dataSource.cacheNewsList(res.Data.Contents);
                }
                return res;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
