/*
 * Column list response whose Data and Modilars list both start non-null, so readers can iterate
 * before any response has arrived.
 */
package mobile.xinhuamm.model.app;

import java.util.ArrayList;
import java.util.List;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;

public class ModilarListResult extends BaseResponse {
    /** 列表在数据到达前就会显示,故默认是空列表 */
    public DataWrapper Data = new DataWrapper();

    public static class DataWrapper {
        /**
         * Created together with its DataWrapper, so Data.Modilars is never null on a fresh
         * instance.
         */
        public List<CarouselNews> Modilars = new ArrayList<>();
    }
}
