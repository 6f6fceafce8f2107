/*
 * Presenter for the message center. Every request method wraps one data source call in a
 * single-action task on the presenter's queue; the call runs on a pool thread, and its result goes
 * to the matching ViewModel handler on the main thread. Requests are independent, so the push
 * list, news detail, reply list and login user can arrive in any order, and a request that throws
 * reaches no handler.
 */
package mobile.xinhuamm.presenter.push;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.model.push.ReplyListResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 消息中心：推送消息列表与对我评论的回复
 */
public class PushListPresenter extends BasePresenter implements PushListWrapper.Presenter {
    private Context mContext;
    private PushListWrapper.ViewModel mVM;

    /**
     * Registers with the view during construction, so the view holds its presenter before calling
     * any request method.
     */
    public PushListPresenter(Context context, PushListWrapper.ViewModel vm) {
        mContext = context;
        mVM = vm;
        mVM.setPresenter(this);
    }

    /**
     * No initial request; the view asks for each list itself.
     */
    @Override
    public void start() {
    }

    @Override
    public void getPushList(final int pageIndex) {
        ConcurrenceActionQueue.Task<PushListResult> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<PushListResult>(new DefaultCallBack<PushListResult>() {
            @Override
            public void onNextCallback(PushListResult ret) {
                mVM.handlePushListResult(ret);
            }
        }) {
            @Override
            public PushListResult call() {
                return DataManager.getInstance(mContext).getUserDataSource().getPushList(pageIndex);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void getNewsDetail(final long newsId) {
        ConcurrenceActionQueue.Task<SimpleNewsDetailResult> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<SimpleNewsDetailResult>(new DefaultCallBack<SimpleNewsDetailResult>() {
            @Override
            public void onNextCallback(SimpleNewsDetailResult ret) {
                mVM.handleNewsDetailResult(ret);
            }
        }) {
            @Override
            public SimpleNewsDetailResult call() {
                return DataManager.getInstance(mContext).getNewsDataSource().getSimpleNewsDetail(newsId, "");
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void getContentReplyListByUserId(final int pageIndex) {
        ConcurrenceActionQueue.Task<ReplyListResult> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<ReplyListResult>(new DefaultCallBack<ReplyListResult>() {
            @Override
            public void onNextCallback(ReplyListResult ret) {
                mVM.handlerContentReplyListResult(ret);
            }
        }) {
            @Override
            public ReplyListResult call() {
                // The cached user is read when the worker runs the action, not when this method is
                // called, so a login that completes in between is picked up.
                DataManager dm = DataManager.getInstance(mContext);
                LoginUserDataResult user = dm.getGlobalCache().getUserData();
                // With no cached user, or a user with null Data, the id falls back to 0 and the
                // request is still sent; a cached Data.Id of 42 sends 42.
                long userId = user != null && user.Data != null ? user.Data.Id : 0;
                return dm.getUserDataSource().getContentReplyListByUserId(userId, pageIndex);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void getLoginUserData() {
        ConcurrenceActionQueue.Task<LoginUserDataResult> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<LoginUserDataResult>(new DefaultCallBack<LoginUserDataResult>() {
            @Override
            public void onNextCallback(LoginUserDataResult ret) {
                mVM.handleLoginUserDataResult(ret);
            }
        }) {
            @Override
            public LoginUserDataResult call() {
                return DataManager.getInstance(mContext).getUserDataSource().getLoginUserData(false);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
