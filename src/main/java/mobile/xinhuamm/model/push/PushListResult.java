/*
 * Response carrying one page of push messages, as fetched by getPushList.
 */
package mobile.xinhuamm.model.push;

import java.util.List;
import mobile.xinhuamm.model.BaseResponse;

public class PushListResult extends BaseResponse {
    public List<PushItem> Data;
}
