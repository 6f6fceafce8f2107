/*
 * Topic response whose Data lists themes, each with an id, a title and its own news list.
 */
package mobile.xinhuamm.model.news;

import java.util.List;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;

public class TopicNewsDetailResult extends BaseResponse {
    public DataWrapper Data;

    public static class DataWrapper {
        public List<ThemeData> ThemeData;
    }

    /**
     * Static nested class, so a ThemeData can be built without an enclosing result.
     */
    public static class ThemeData {
        public long Id;
        public String Title;
        public List<SimpleNews> ContentList;
    }
}
