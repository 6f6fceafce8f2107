/*
 * Runs topic-news actions for a view model; each method builds a one-action Task whose call()
 * works with the INewsDataSource and whose callback reports to the view model, then fires it on
 * the inherited concurrency queue. start() does nothing, so all work comes from explicit calls.
 * Praise and hate send a server call and then update local state; collect and read touch only
 * local state, turning its boolean into 1 or 0. Topic detail and theme-content fetches pass the
 * news lists they contain to cacheNewsList. No state is kept between calls besides the context and
 * view model.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue.Task;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class TopicNewsListPresenter extends BasePresenter implements
		TopicNewsListWrapper.Presenter {

	private Context mContext;

	private TopicNewsListWrapper.ViewModel mVM;

	public TopicNewsListPresenter(Context context,
			TopicNewsListWrapper.ViewModel vm) {
		this.mContext = context;
		mVM = vm;
		// The view model gets this presenter at once, and nothing is loaded until a request method
		// is called.
		mVM.setPresenter(this);
	}

	@Override
	public void start() {
	}

	@Override
	public void praiseNews(final long newsId, final boolean yesOrNo) {
		Task<Integer> task = new Task<Integer>();
		final INewsDataSource dataSource = DataManager.getInstance(mContext)
				.getNewsDataSource();
		RequestAction<Integer> server = new RequestAction<Integer>(
				new DefaultCallBack<Integer>() {
					@Override
					public void onNextCallback(Integer ret) {
						mVM.handlePraiseNews(newsId, yesOrNo);

					}
				}) {
			@Override
			public Integer call() {
				// yesOrNo picks praiseNews or praiseNewsCancel, and the local update runs in both
				// cases.
				if (yesOrNo) {
					dataSource.praiseNews(1, 1, newsId);
				} else {
					dataSource.praiseNewsCancel(1, 1, newsId);
				}
				boolean ret = dataSource.praiseNewsLocal(newsId, yesOrNo);
				return ret ? 1 : 0;
			}
		};
		task.addAction(server);
		mConcurrenceQueue.fireEvents(task);
	}

	@Override
	public void hateNews(final long newsId, final boolean yesOrNo) {
		Task<Integer> task = new Task<Integer>();
		final INewsDataSource dataSource = DataManager.getInstance(mContext)
				.getNewsDataSource();
		RequestAction<Integer> server = new RequestAction<Integer>(
				new DefaultCallBack<Integer>() {
					@Override
					public void onNextCallback(Integer ret) {
						mVM.handleHateNews(newsId, yesOrNo);
					}
				}) {
			@Override
			public Integer call() {
				if (yesOrNo) {
					dataSource.praiseNews(1, 2, newsId);
				} else {
					dataSource.praiseNewsCancel(1, 2, newsId);
				}
				boolean ret = dataSource.hateNewsLocal(newsId, yesOrNo);
				return ret ? 1 : 0;
			}
		};
		task.addAction(server);
		mConcurrenceQueue.fireEvents(task);
	}

	@Override
	public void collectedNews(final long newsId, final boolean yesOrNo) {
		Task<Integer> task = new Task<Integer>();
		final INewsDataSource dataSource = DataManager.getInstance(mContext)
				.getNewsDataSource();
		RequestAction<Integer> server = new RequestAction<Integer>(
				new DefaultCallBack<Integer>() {
					@Override
					public void onNextCallback(Integer ret) {
						mVM.handleCollectNews(ret == 1);
					}
				}) {
			@Override
			public Integer call() {
				boolean ret = dataSource.collectNewsLocal(newsId, yesOrNo);
				return ret ? 1 : 0;
			}
		};
		task.addAction(server);
		mConcurrenceQueue.fireEvents(task);
	}

	@Override
	public void haveReadNews(final long newsId, final boolean yesOrNo) {
		Task<Integer> task = new Task<Integer>();
		final INewsDataSource dataSource = DataManager.getInstance(mContext)
				.getNewsDataSource();
		RequestAction<Integer> server = new RequestAction<Integer>(
				new DefaultCallBack<Integer>() {
					@Override
					public void onNextCallback(Integer ret) {
						if (ret == 1) {
							mVM.handleReadNews(newsId, true);
						}
					}
				}) {
			@Override
			public Integer call() {
				boolean ret = dataSource.haveReadNewsLocal(newsId, yesOrNo);
				return ret ? 1 : 0;
			}
		};
		task.addAction(server);
		mConcurrenceQueue.fireEvents(task);

	}

	@Override
	public void getTopicDetail(final long newsId, final int pageIndex) {
		Task<TopicNewsDetailResult> task = new Task<TopicNewsDetailResult>();
		final INewsDataSource dataSource = DataManager.getInstance(mContext)
				.getNewsDataSource();
		RequestAction<TopicNewsDetailResult> request = new RequestAction<TopicNewsDetailResult>(
				new DefaultCallBack<TopicNewsDetailResult>() {
					@Override
					public void onNextCallback(TopicNewsDetailResult ret) {

						// Each theme's ContentList goes to cacheNewsList; the view still receives
						// ret afterwards even when it is null or has no themes.
						if (ret != null && ret.Data != null
								&& ret.Data.ThemeData != null) {
							for (TopicNewsDetailResult.ThemeData theme : ret.Data.ThemeData) {
								List<SimpleNews> newsList = theme.ContentList;
								dataSource.cacheNewsList(newsList);
							}
						}
						mVM.handleTopicDetail(ret);
					}
				}) {
			@Override
			public TopicNewsDetailResult call() {
				TopicNewsDetailResult ret = dataSource.getTopicNewsDetail(
						newsId, false, pageIndex);
				return ret;
			}
		};
		task.addAction(request);
		mConcurrenceQueue.fireEvents(task);
	}

	@Override
	public void getMoreThemeContent(final long typeId, final int pageNo,
			final boolean isRefresh) {
		Task<TopicThemeContentResult> task = new Task<TopicThemeContentResult>();
		final INewsDataSource dataSource = DataManager.getInstance(mContext)
				.getNewsDataSource();
		RequestAction<TopicThemeContentResult> request = new RequestAction<TopicThemeContentResult>(
				new DefaultCallBack<TopicThemeContentResult>() {
					@Override
					public void onNextCallback(TopicThemeContentResult ret) {
						// isRefresh is not used by the presenter itself, only passed through with
						// the result.
						mVM.handleThemeContent(ret,isRefresh);
					}
				}) {
			@Override
			public TopicThemeContentResult call() {
				TopicThemeContentResult ret = dataSource.getThemeContent(
						typeId, pageNo);
				// Unlike getTopicDetail, caching runs inside call(), before the result is
				// returned, and is skipped when any level of the response is null.
				if (ret != null && ret.Data != null
						&& ret.Data.Contents != null) {
					dataSource.cacheNewsList(ret.Data.Contents);
				}
				return ret;
			}
		};
		task.addAction(request);
		mConcurrenceQueue.fireEvents(task);
	}

	@Override
	public void forwordNews(final long newsId, final int target) {
		Task<BaseResponse> task = new Task<BaseResponse>();
		RequestAction<BaseResponse> request = new RequestAction<BaseResponse>(
				new DefaultCallBack<BaseResponse>() {
					@Override
					public void onNextCallback(BaseResponse ret) {
						mVM.handleForwordNews(ret);
					}
				}) {
			@Override
			public BaseResponse call() {
				DataManager dm = DataManager.getInstance(mContext);
				BaseResponse result = dm.getNewsDataSource().forwardNews(newsId,
						target);
				return result;
			}
		};
		task.addAction(request);
		mConcurrenceQueue.fireEvents(task);
	}
}
