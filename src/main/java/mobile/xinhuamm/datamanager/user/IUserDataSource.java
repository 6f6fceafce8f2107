/*
 * Contract for the user side: login by mobile number and captcha, the current user, push and reply
 * lists, and content the user submits. In UserDataSource, getLoginUserData and login also update
 * GlobalCache, so other code can read the login state there without another request.
 */
package mobile.xinhuamm.datamanager.user;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.model.push.ReplyListResult;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.UpdateDepParam;

public interface IUserDataSource {
    LoginUserDataResult getLoginUserData(boolean useCache);

    CaptchaResult getCaptcha(String country, String mobile, int type);

    BaseResponse VerifyCaptcha(String mobile, String captcha);

    LoginUserDataResult login(String mobile, String captcha);

    BaseResponse saveDepUpload(UpdateDepParam param);

    PushListResult getPushList(int pageIndex);

    ReplyListResult getContentReplyListByUserId(long userId, int pageIndex);

    GetUploadContentListResult getUploadContentList(long modilarId, int pageIndex, long isMine, String template);

    BaseResponse uploadByBase(long modilarId, String title, String content, List<String> images);
}
