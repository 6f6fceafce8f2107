/*
 * Response carrying one page of user uploads in Data.
 */
package mobile.xinhuamm.model.extra;

import java.util.List;
import mobile.xinhuamm.model.BaseResponse;

public class GetUploadContentListResult extends BaseResponse {
    public List<UploadContentListItem> Data;
}
