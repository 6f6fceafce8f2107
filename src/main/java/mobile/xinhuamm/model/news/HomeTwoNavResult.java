/*
 * Response whose Data is a plain list of CarouselNews column entries.
 */
package mobile.xinhuamm.model.news;

import java.util.List;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;

public class HomeTwoNavResult extends BaseResponse {
    public List<CarouselNews> Data;
}
