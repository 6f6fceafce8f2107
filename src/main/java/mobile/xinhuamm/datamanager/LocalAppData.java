package mobile.xinhuamm.datamanager;

import java.util.Observable;

import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.model.ui.DepResultList;

/**
 * One app's UI data: navigation, services, media and departments. Notifies its observers on the main thread.
 * TODO(data layer)
 */
public class LocalAppData extends Observable {

    public UIData getUIData() {
        return null;
    }

    public ModilarListResult getServiceData() {
        return null;
    }

    public ModilarListResult getMediaData() {
        return null;
    }

    public DepResultList getDepData() {
        return null;
    }
}
