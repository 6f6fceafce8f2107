/*
 * Holds the app-wide settings, the update info, each app's UI data and the current login in one
 * mutable object that the data sources share. AppDataSource.initApp fills the public fields in
 * place with Gson, which matches JSON keys to these exact field names, so renaming a field stops
 * it being filled. Login state goes through setUserData, which keeps only successful results, and
 * through getUserData, which substitutes a fresh not-logged-in result.
 */
package mobile.xinhuamm.datamanager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.user.LoginUserDataResult;

/**
 * 应用的全局设置（初始化接口返回）、版本更新信息和当前登录用户。
 * 由 IAppDataSource.initApp() 填充，初始化数据的字段按名字拷到这里。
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
    /** 底部导航的栏目 */
    public List<CarouselNews> Footers;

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

    /**
     * Marked transient so Gson skips it while initApp fills this object. It is keyed by AppId and
     * is a ConcurrentHashMap, so writes from worker threads and reads from the main thread need no
     * lock.
     */
    private final transient Map<Long, LocalAppData> mLocalAppData = new ConcurrentHashMap<>();
    private transient volatile LoginUserDataResult mUserData;

    /**
     * Looks up by the AppId field, so it returns null until initApp has set AppId and stored data
     * for it.
     */
    public LocalAppData getCurrentLocalAppData() {
        return getLocalAppData(AppId);
    }

    public LocalAppData getLocalAppData(long appId) {
        return mLocalAppData.get(appId);
    }

    public void putLocalAppData(long appId, LocalAppData data) {
        mLocalAppData.put(appId, data);
    }

    /** 当前登录用户；未登录时是一个失败的结果（Status "0"，Message "未登录"），从不为 null */
    public LoginUserDataResult getUserData() {
        LoginUserDataResult user = mUserData;
        return user != null ? user : notLoggedIn();
    }

    public void setUserData(LoginUserDataResult user) {
        // A null or failed result clears the login, so getUserData then reports not logged in.
        mUserData = user != null && user.isSuccessful() ? user : null;
    }

    /**
     * Returns a new object on every call, so a caller can change it without affecting anyone else.
     */
    public static LoginUserDataResult notLoggedIn() {
        LoginUserDataResult result = new LoginUserDataResult();
        result.Status = "0";
        result.Message = "未登录";
        return result;
    }
}
