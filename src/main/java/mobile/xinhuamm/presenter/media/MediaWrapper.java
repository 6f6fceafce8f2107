/*
 * Holds the contract between the media presenter and its view: the presenter takes module-id
 * requests and an unsubscribe call, and the view model gets each result through one handler per
 * request kind.
 */
package mobile.xinhuamm.presenter.media;

import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public class MediaWrapper {

	public interface Presenter extends IBasePresenter {
		public void getMediaData(long modilarId);

		public void getWeiXinData(long modilarId);

		/** 不再接收本地应用数据的更新 */
		public void remove();
	}

	public  interface ViewModel extends IBaseView<Presenter> {
		public void handleMediaData(ModilarListResult result);

		public void handleWeiXinData(ModilarListResult result);

	}

}
