/*
 * Version check response whose Data holds the version string, update type, update notes and
 * package URL; Data is null unless the response sets it.
 */
package mobile.xinhuamm.model.app;

import mobile.xinhuamm.model.BaseResponse;

public class GetVersionResult extends BaseResponse {
    public DataWrapper Data;

    public static class DataWrapper {
        public String Version;
        public int UpdateType;
        public String UpdateContent;
        public String UrlPackage;
    }
}
