/*
 * Response carrying a single user upload entry in Data.
 */
package mobile.xinhuamm.model.extra;

import mobile.xinhuamm.model.BaseResponse;

public class GetUploadContentResult extends BaseResponse {
    public UploadContentListItem Data;
}
