/*
 * A BaseResponse whose Data is a list of UploadContent records.
 */
package mobile.xinhuamm.model.extra;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

public class UploadContentList  extends BaseResponse {
    public List<UploadContent> Data;
}
