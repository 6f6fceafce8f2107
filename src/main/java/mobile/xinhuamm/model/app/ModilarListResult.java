package mobile.xinhuamm.model.app;

import java.util.List;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;

public class ModilarListResult extends BaseResponse {
    public DataWrapper Data;

    public static class DataWrapper {
        public List<CarouselNews> Modilars;
    }
}
