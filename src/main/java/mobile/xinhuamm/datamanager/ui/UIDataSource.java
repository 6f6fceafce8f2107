/*
 * Turns each IUIDataSource call into one CmsClient.post, naming the server method and passing its
 * arguments as alternating name and value. No state is kept beyond the shared client, so every
 * call goes to the server and returns whatever CmsClient produces.
 */
package mobile.xinhuamm.datamanager.ui;

import mobile.xinhuamm.datamanager.CmsClient;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.model.extra.UploadContentList;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.model.ui.DepModilarList;
import mobile.xinhuamm.model.ui.DepQuizTypeResultList;
import mobile.xinhuamm.model.ui.DepResultList;
import mobile.xinhuamm.model.ui.SubDepResultList;
import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;

/** 栏目、服务、融媒体和问政部门的数据，来自 CMS */
public class UIDataSource implements IUIDataSource {
    private final CmsClient mClient;

    public UIDataSource(CmsClient client) {
        mClient = client;
    }

    @Override
    public HomeTwoNavResult getLeftMenu(int type) {
        return mClient.post(HomeTwoNavResult.class, "getLeftMenu", "type", type);
    }

    @Override
    public NavigationDateWrapper getNavigatorTabs(long appId) {
        // The result goes to UIData.setNavigationData, which splits it into subscribed and
        // unsubscribed tabs.
        return mClient.post(NavigationDateWrapper.class, "getNavigatorTabs", "appId", appId);
    }

    @Override
    public ModilarListResult getServiceData(long modilarId, boolean useCache) {
        // LocalAppData.load passes modilarId 0 to get this app's own service list.
        return mClient.post(ModilarListResult.class, "getServiceData", "modilarId", modilarId);
    }

    @Override
    public ModilarListResult getMediaData(long modilarId, boolean useCache) {
        // LocalAppData.load passes modilarId 0 to get this app's own media list.
        return mClient.post(ModilarListResult.class, "getMediaData", "modilarId", modilarId);
    }

    @Override
    public DepResultList getDepData(boolean useCache) {
        // Sent with no parameters. LocalAppData.load keeps the result only when it is successful.
        return mClient.post(DepResultList.class, "getDepData");
    }

    @Override
    public DepModilarList getDepModilarListData(boolean useCache) {
        return mClient.post(DepModilarList.class, "getDepModilarListData");
    }

    @Override
    public SubDepResultList getSubDepData(long depId, boolean useCache) {
        // Only depId is sent, so the sub-departments returned belong to that one department.
        return mClient.post(SubDepResultList.class, "getSubDepData", "depId", depId);
    }

    @Override
    public DepQuizTypeResultList getModelsByDatatype(String dataType, boolean useCache) {
        return mClient.post(DepQuizTypeResultList.class, "getModelsByDatatype", "dataType", dataType);
    }

    @Override
    public UploadContentList getUploadContentListData(long depId, int pageIndex, long isMine, boolean useCache) {
        // Sends depId, pageIndex and isMine as given; pageIndex selects the page of uploaded
        // content.
        return mClient.post(UploadContentList.class, "getUploadContentListData", "depId", depId, "pageIndex", pageIndex, "isMine", isMine);
    }
}
