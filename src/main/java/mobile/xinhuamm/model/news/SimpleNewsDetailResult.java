/*
 * Response wrapping one SimpleNews in Data, used for detail lookups.
 */
package mobile.xinhuamm.model.news;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;

public class SimpleNewsDetailResult extends BaseResponse {
    public SimpleNews Data;
}
