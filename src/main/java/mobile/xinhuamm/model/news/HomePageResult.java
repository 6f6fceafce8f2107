/*
 * Home page response whose Data groups the main news list with focus, rolling and recommended
 * entries and advert box settings; no list is pre-created, so any of them may be null.
 */
package mobile.xinhuamm.model.news;

import java.util.List;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;

public class HomePageResult extends BaseResponse {
    public DataWrapper Data;

    public static class DataWrapper {
        public List<SimpleNews> IndexContent;
        public List<CarouselNews> Focus;
        public List<CarouselNews> Rolling;
        public List<CarouselNews> Recommend;
        public AdvertBoxParam AdvertBoxData;
    }
}
