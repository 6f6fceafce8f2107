/*
 * Presenter contract with a single start method that begins its work.
 */
package mobile.xinhuamm.presenter;

public interface IBasePresenter {

    void start();
}
