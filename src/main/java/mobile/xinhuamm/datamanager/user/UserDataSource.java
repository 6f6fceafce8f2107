/*
 * Sends user requests through CmsClient and keeps the login state in the shared GlobalCache. The
 * token lives in the client. login stores it on success, and getLoginUserData checks for it to
 * decide whether to ask the server at all. saveDepUpload reads AppId, ProjectId and AppKey from
 * GlobalCache, so initApp has to have filled them first.
 */
package mobile.xinhuamm.datamanager.user;

import java.util.List;

import mobile.xinhuamm.datamanager.CmsClient;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.model.push.ReplyListResult;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.UpdateDepParam;

/** 用户：登录（手机号+验证码，token 存在本地）、问政提交、推送、回复和用户投稿，来自 CMS */
public class UserDataSource implements IUserDataSource {
    private final CmsClient mClient;
    private final GlobalCache mCache;

    public UserDataSource(CmsClient client, GlobalCache cache) {
        mClient = client;
        mCache = cache;
    }

    /** 用本地 token 取当前用户并记入 GlobalCache；没有 token 时是失败的结果“未登录” */
    @Override
    public LoginUserDataResult getLoginUserData(boolean useCache) {
        // The result is stored whatever it is, so a failed server reply clears the cached user
        // through setUserData.
        LoginUserDataResult ret = mClient.getToken() == null ? GlobalCache.notLoggedIn()
                : mClient.post(LoginUserDataResult.class, "getLoginUserData");
        mCache.setUserData(ret);
        return ret;
    }

    @Override
    public CaptchaResult getCaptcha(String country, String mobile, int type) {
        return mClient.post(CaptchaResult.class, "getCaptcha", "country", country, "mobile", mobile, "type", type);
    }

    @Override
    public BaseResponse VerifyCaptcha(String mobile, String captcha) {
        return mClient.post(BaseResponse.class, "VerifyCaptcha", "mobile", mobile, "captcha", captcha);
    }

    @Override
    public LoginUserDataResult login(String mobile, String captcha) {
        // On failure neither the token nor the cache changes, so an earlier login stays in place.
        LoginUserDataResult ret = mClient.post(LoginUserDataResult.class, "login", "mobile", mobile, "captcha", captcha);
        if (ret.isSuccessful() && ret.Data != null) {
            // Storing the token in the shared client means a later getLoginUserData asks the
            // server instead of returning not logged in.
            mClient.setToken(ret.Data.Token);
            mCache.setUserData(ret);
        }
        return ret;
    }

    /** 补上本应用的 AppId、ProjectId、AppKey 后提交问政 */
    @Override
    public BaseResponse saveDepUpload(UpdateDepParam param) {
        // AppId is sent as text. Before initApp fills the cache, it is 0 and ProjectId and AppKey
        // are null.
        param.AppId = String.valueOf(mCache.AppId);
        param.ProjectId = mCache.ProjectId;
        param.AppKey = mCache.AppKey;
        return mClient.post(BaseResponse.class, "saveDepUpload", "param", param);
    }

    @Override
    public PushListResult getPushList(int pageIndex) {
        return mClient.post(PushListResult.class, "getPushList", "pageIndex", pageIndex);
    }

    @Override
    public ReplyListResult getContentReplyListByUserId(long userId, int pageIndex) {
        return mClient.post(ReplyListResult.class, "getContentReplyListByUserId", "userId", userId, "pageIndex", pageIndex);
    }

    @Override
    public GetUploadContentListResult getUploadContentList(long modilarId, int pageIndex, long isMine, String template) {
        return mClient.post(GetUploadContentListResult.class, "getUploadContentList", "modilarId", modilarId,
                "pageIndex", pageIndex, "isMine", isMine, "template", template);
    }

    @Override
    public BaseResponse uploadByBase(long modilarId, String title, String content, List<String> images) {
        return mClient.post(BaseResponse.class, "uploadByBase", "modilarId", modilarId, "title", title,
                "content", content, "images", images);
    }
}
