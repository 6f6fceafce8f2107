/*
 * Logged-in user response whose Data holds id, mobile, user name and token; Data is null unless
 * the response sets it.
 */
package mobile.xinhuamm.model.user;

import mobile.xinhuamm.model.BaseResponse;

public class LoginUserDataResult extends BaseResponse {
    public DataWrapper Data;

    public static class DataWrapper {
        public long Id;
        public String Mobile;
        public String UserName;
        public String Token;
    }
}
