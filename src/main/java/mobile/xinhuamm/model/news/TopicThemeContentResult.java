/*
 * Response for one page of a topic theme's news; Data.Contents stays null when the response leaves
 * it out.
 */
package mobile.xinhuamm.model.news;

import java.util.List;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;

public class TopicThemeContentResult extends BaseResponse {
    public DataWrapper Data;

    public static class DataWrapper {
        public List<SimpleNews> Contents;
    }
}
