/*
 * A response model extending BaseResponse whose Data field carries app settings: access id and
 * key, app id and key, several URL strings, a version, a token and display options.
 */
package mobile.xinhuamm.model.app;

import mobile.xinhuamm.model.BaseResponse;

public class LocalInit extends BaseResponse {

    public DataWrapper Data;

    public static class DataWrapper{
        public String AccessId;
        public String AccessKey;
        public long AppId;
        public String AppKey;
        public String UrlAbout;
        public String UrlIndex;
        public String UrlMyScore;
        public String UrlRegProtocol;
        public String UrlApi;
        public String Version;
        public String Token;
        public String Title;
        public String Template;
        public long IndexStyleId;
        public String DisplayMode;
        /**
         * Stored as an int rather than a boolean, so readers compare it against a value.
         */
        public int HasNewVer;
    }
}
