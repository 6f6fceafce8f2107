/*
 * Contract for navigation tabs, the left menu, service and media lists, and department data with
 * its sub-departments, question types and uploaded content. LocalAppData.load calls
 * getNavigatorTabs, getMediaData, getServiceData and getDepData in that order when an app is
 * initialised.
 */
package mobile.xinhuamm.datamanager.ui;

import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.model.extra.UploadContentList;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.model.ui.DepModilarList;
import mobile.xinhuamm.model.ui.DepQuizTypeResultList;
import mobile.xinhuamm.model.ui.DepResultList;
import mobile.xinhuamm.model.ui.SubDepResultList;
import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;

public interface IUIDataSource {
    HomeTwoNavResult getLeftMenu(int type);

    /**
     * UIData.setNavigationData treats a null result as a failure and keeps its old lists.
     */
    NavigationDateWrapper getNavigatorTabs(long appId);

    ModilarListResult getServiceData(long modilarId, boolean useCache);

    ModilarListResult getMediaData(long modilarId, boolean useCache);

    DepResultList getDepData(boolean useCache);

    DepModilarList getDepModilarListData(boolean useCache);

    SubDepResultList getSubDepData(long depId, boolean useCache);

    DepQuizTypeResultList getModelsByDatatype(String dataType, boolean useCache);

    UploadContentList getUploadContentListData(long depId, int pageIndex, long isMine, boolean useCache);
}
