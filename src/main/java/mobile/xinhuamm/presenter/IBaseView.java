/*
 * View contract: it receives its presenter and shows error text.
 */
package mobile.xinhuamm.presenter;

public interface IBaseView<T> {

    void setPresenter(T presenter);

    void showErrorTips(String errorMessage);
}
