/*
 * Groups two advert box settings, SuspendBox and PopupBox, which share the SuspendParam shape.
 */
package mobile.xinhuamm.model.news;

public class AdvertBoxParam {


	public SuspendParam SuspendBox;
	public SuspendParam PopupBox;

}
