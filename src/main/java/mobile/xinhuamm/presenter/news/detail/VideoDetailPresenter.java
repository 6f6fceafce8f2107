/*
 * Presenter for a news detail screen that turns each user request into a one-action task on
 * mConcurrenceQueue. The action's call() works with the news or user data source obtained from
 * DataManager, and the paired DefaultCallBack hands the outcome to the view model through a
 * matching handle method. Detail lookups also write the fetched detail item into the news list
 * cache. Praise, dislike and collect requests update both remote and local state. Besides the
 * context and view model from the constructor, no state is kept between calls, and
 * getLoginUserData may answer the view directly without queuing anything.
 */
package mobile.xinhuamm.presenter.news.detail;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.LiveDetailResult;
import mobile.xinhuamm.model.news.VideoDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class VideoDetailPresenter extends BasePresenter implements VideoDetailWrapper.Presenter {

	/**
	 * Used only to look up the DataManager singleton inside each request body.
	 */
	private Context mContext;
	/**
	 * Receives the results, each public method reporting through its own handle method.
	 */
	private VideoDetailWrapper.ViewModel mVm;

	public VideoDetailPresenter(Context context, VideoDetailWrapper.ViewModel vm) {
		this.mContext = context;
		this.mVm = vm;
	}

	@Override
	public void start() {
	}

	@Override
	public void getLiveDetail(final long contentId, final String date) {
		// One task carrying one RequestAction: the anonymous subclass's call() does the data work,
		// and the DefaultCallBack forwards the result it receives to the view model.
		ConcurrenceActionQueue.Task<LiveDetailResult> task = new ConcurrenceActionQueue.Task<LiveDetailResult>();

		task.addAction(new RequestAction<LiveDetailResult>(
				new DefaultCallBack<LiveDetailResult>() {
					@Override
					public void onNextCallback(LiveDetailResult ret) {
						mVm.handleLiveDetail(ret);
					}
				}) {
			@Override
			public LiveDetailResult call() {
				LiveDetailResult result = DataManager.getInstance(mContext)
						.getNewsDataSource().getLiveDetail(contentId, date);
				INewsDataSource dataSource = DataManager.getInstance(mContext)
						.getNewsDataSource();
				// The detail item is wrapped in a one-element list for cacheNewsList. When the
				// response or its data is null, nothing is cached but the result is still
				// returned, so the null case is not filtered out here.
				if (result != null && result.getData() != null) {
					List<SimpleNews> list = new ArrayList<SimpleNews>();
					list.add(result.getData().getDetail());
					dataSource.cacheNewsList(list);
				}
				return result;
			}
		});

		mConcurrenceQueue.fireEvents(task);
	}
	

	@Override
	public void getVideoDetail(final long id) {
		ConcurrenceActionQueue.Task<VideoDetailResult> task = new ConcurrenceActionQueue.Task<VideoDetailResult>();

		task.addAction(new RequestAction<VideoDetailResult>(
				new DefaultCallBack<VideoDetailResult>() {
					@Override
					public void onNextCallback(VideoDetailResult ret) {
						mVm.handleVideoDetail(ret);
					}
				}) {
			@Override
			public VideoDetailResult call() {
				// Same flow as getLiveDetail, keyed only by id with no date.
				VideoDetailResult result = DataManager.getInstance(mContext)
						.getNewsDataSource().getVideoDetail(id);
				INewsDataSource dataSource = DataManager.getInstance(mContext)
						.getNewsDataSource();
				if (result != null && result.getData() != null) {
					List<SimpleNews> list = new ArrayList<SimpleNews>();
					list.add(result.getData().getDetail());
					dataSource.cacheNewsList(list);
				}
				return result;
			}
		});

		mConcurrenceQueue.fireEvents(task);
	}


	@Override
	public void upNews(final long newsId, final boolean yesOrNo) {
		ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<Integer>();
		final INewsDataSource dataSource = DataManager.getInstance(mContext)
				.getNewsDataSource();
		task.addAction(new RequestAction<Integer>(
				new DefaultCallBack<Integer>() {
					@Override
					public void onNextCallback(Integer ret) {
						// The callback ignores ret and echoes the requested newsId and state, so
						// the view is told of the change even when the local update returned
						// false.
						mVm.handlePraiseNews(newsId, yesOrNo);
					}
				}) {
			@Override
			public Integer call() {
				// The remote call's outcome is not checked; only the local update decides the 1 or
				// 0 returned. The second argument is 1 here and 2 in hateNews, which otherwise
				// uses the same remote methods.
				if (yesOrNo) {
					dataSource.praiseNews(1, 1, newsId);
				} else {
					dataSource.praiseNewsCancel(1, 1, newsId);
				}
				boolean ret = dataSource.praiseNewsLocal(newsId, yesOrNo);
				return ret ? 1 : 0;
			}
		});

		mConcurrenceQueue.fireEvents(task);

	}
	@Override
	public void hateNews(final long newsId, final boolean yesOrNo) {
		ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<Integer>();
		final INewsDataSource dataSource = DataManager.getInstance(mContext)
				.getNewsDataSource();
		task.addAction(new RequestAction<Integer>(
				new DefaultCallBack<Integer>() {
					@Override
					public void onNextCallback(Integer ret) {
						mVm.handleHateNews(newsId, yesOrNo);
					}
				}) {
			@Override
			public Integer call() {
				if (yesOrNo) {
					dataSource.praiseNews(1, 2, newsId);
				} else {
					dataSource.praiseNewsCancel(1, 2, newsId);
				}
				// Mirrors upNews but records the local state through hateNewsLocal instead of
				// praiseNewsLocal.
				boolean ret = dataSource.hateNewsLocal(newsId, yesOrNo);
				return ret ? 1 : 0;
			}
		});

		mConcurrenceQueue.fireEvents(task);
	}

	@Override
	public void commentNews(final long contentId,
			final String contentText,
			final long replytId,
			final long replyUserId,
			final String replyUserName,
			final long type) {
		ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();

		task.addAction(new RequestAction<BaseResponse>(
				new DefaultCallBack<BaseResponse>() {
					@Override
					public void onNextCallback(BaseResponse ret) {
						mVm.handleCommentResult(ret);
					}
				}) {
			@Override
			public BaseResponse call() {
				// Returns whatever commentNews gives back, passing every reply field through
				// unchanged, so any success check is left to the view model.
				DataManager dm = DataManager.getInstance(mContext);
				BaseResponse result = dm
					.getNewsDataSource()
					.commentNews(contentId, contentText, replytId, replyUserId,
							replyUserName, type);
				return result;
			}
		});

		mConcurrenceQueue.fireEvents(task);

	}

	@Override
	public void collectNews(final long newsId, final boolean collected) {
		ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();

		task.addAction(new RequestAction<BaseResponse>(
				new DefaultCallBack<BaseResponse>() {
					@Override
					public void onNextCallback(BaseResponse ret) {
						mVm.handleCollectResult(ret);
					}
				}) {
			@Override
			public BaseResponse call() {
				DataManager dm = DataManager.getInstance(mContext);
				BaseResponse result = new BaseResponse();
				// The local collect state is written and a response with Status "1" and a fixed
				// message is built before the remote collectNews runs. Its return value is
				// discarded, so the view gets the same response whatever the remote call returns.
				dm.getNewsDataSource().collectNewsLocal(newsId, collected);
				result.Status = "1";
				result.Message = "操作成功";
				dm.getNewsDataSource().collectNews(newsId, collected);
				return result;
			}
		});

		mConcurrenceQueue.fireEvents(task);
	}



	@Override
	public void forwordNews(final long newsId, final int target) {
		ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();

		task.addAction(new RequestAction<BaseResponse>(
				new DefaultCallBack<BaseResponse>() {
					@Override
					public void onNextCallback(BaseResponse ret) {
						mVm.handleForwordNews(ret);
					}
				}) {
			@Override
			public BaseResponse call() {
				DataManager dm = DataManager.getInstance(mContext);
				// target is passed straight to forwardNews, and the response reaches
				// handleForwordNews unchanged.
				BaseResponse result = dm.getNewsDataSource().forwardNews(newsId, target);
				return result;
			}
		});
		
		mConcurrenceQueue.fireEvents(task);
	}

	@Override
	public void getLoginUserData() {
		int isComment = DataManager.getInstance(mContext).getGlobalCache().IsEntryComment;
		// With IsEntryComment equal to 2, the view gets a locally built result with Status "1" at
		// once, on the calling thread, with no request. With 1, the user data is fetched through
		// the queue. Any other value leaves the view without a callback.
		if (isComment == 2) {
			LoginUserDataResult resule = new LoginUserDataResult();
			resule.Status = "1";
			mVm.handleLoginUserDataResult(resule);
		}else if(isComment == 1){
			ConcurrenceActionQueue.Task<LoginUserDataResult> task = new ConcurrenceActionQueue.Task<LoginUserDataResult>();
			task.addAction(new RequestAction<LoginUserDataResult>(
					new DefaultCallBack<LoginUserDataResult>() {
						@Override
						public void onNextCallback(LoginUserDataResult ret) {
							mVm.handleLoginUserDataResult(ret);
						}
					}) {
				@Override
				public LoginUserDataResult call() {
					LoginUserDataResult ret = DataManager
							.getInstance(mContext)
							.getUserDataSource()
							.getLoginUserData(false);
					return ret;
				}
			});

			mConcurrenceQueue.fireEvents(task);
		}
	}

}
