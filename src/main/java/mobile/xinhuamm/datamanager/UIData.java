package mobile.xinhuamm.datamanager;

import java.util.List;
import java.util.Observable;

import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

/**
 * The navigation columns, subscribed and not, in the user's order. Notifies its observers with a List.
 * TODO(data layer)
 */
public class UIData extends Observable {

    public List<NavigationItemWrapper> getSubscribedNavigation() {
        return null;
    }

    public List<NavigationItemWrapper> getUnSubscribedNavigation() {
        return null;
    }

    public void setNavigationData(NavigationDateWrapper data) {
    }

    public void subscribe(int position) {
    }

    public void unsubscribe(int position) {
    }

    public void saveRanking() {
    }
}
