/*
 * A BaseResponse whose Data field is a list of ReplyItem entries.
 */
package mobile.xinhuamm.model.push;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

public class ReplyListResult extends BaseResponse {
    public List<ReplyItem> Data;
}
