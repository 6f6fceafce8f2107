/*
 * Column news list response whose Data holds page contents, per-column sub lists, focus and
 * recommended entries and advert box settings; no list is pre-created, so each may be null.
 */
package mobile.xinhuamm.model.news;

import java.util.List;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;

public class NewsListResult extends BaseResponse {
    public DataWrapper Data;

    public static class DataWrapper {
        public List<SimpleNews> Contents;
        public List<ModilarItemData> ModilarData;
        public List<CarouselNews> Focus;
        public List<CarouselNews> Recommend;
        public AdvertBoxParam AdvertBoxData;
    }
}
