package mobile.xinhuamm.datamanager;

import mobile.xinhuamm.model.user.LoginUserDataResult;

/**
 * The app's settings from the init call, the update check and the logged-in user.
 * TODO(data layer): filled by the app init; getters below.
 */
public class GlobalCache {
    public long AppId;
    public String AppKey;
    public String ProjectId;
    public String Title;
    public String AppColor;
    public int IsLocal;
    public int IsSearch;
    public int IsUser;
    public String TemplateSearch;
    public String TemplateUser;
    public String TemplateLocal;
    public int IsEntryComment;

    public String AccessId;
    public String AccessKey;
    public String UploadBucket;
    public String UploadRoot;

    public int HasNewVer;
    public int UpdateType;
    public String UpdateContent;
    public String UrlPackage;
    public String RemoteVersion;
    public String downloadApkPath;
    public volatile boolean haveCheck;

    public LocalAppData getCurrentLocalAppData() {
        return getLocalAppData(AppId);
    }

    public LocalAppData getLocalAppData(long appId) {
        return null;
    }

    public LoginUserDataResult getUserData() {
        return null;
    }
}
