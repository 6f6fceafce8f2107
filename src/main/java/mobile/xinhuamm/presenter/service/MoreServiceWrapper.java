/*
 * Declares paired presenter and view contracts, each typed to the other, with one no-argument test
 * method apiece.
 */
package mobile.xinhuamm.presenter.service;

import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public class MoreServiceWrapper {

	public interface Presenter extends IBasePresenter {

		void testP();
	}

	public interface ViewModel extends IBaseView<Presenter> {

		void testV();
	}
}
