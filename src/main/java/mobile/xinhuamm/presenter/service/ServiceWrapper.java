/*
 * Pairs the service screen's presenter contract, which requests module data by id, with a view
 * contract that receives the resulting ModilarListResult.
 */
package mobile.xinhuamm.presenter.service;

import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public class ServiceWrapper {

	public interface Presenter extends IBasePresenter {

		void getServiceData(long modilarId);
		
	}

	public interface ViewModel extends IBaseView<Presenter> {

		void handleServiceData(ModilarListResult data);
		
	}
}
