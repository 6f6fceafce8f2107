/*
 * A BaseResponse whose Data field carries one DepDetailContent record.
 */
package mobile.xinhuamm.model.news;

import mobile.xinhuamm.model.BaseResponse;

public class DepDetailResult extends BaseResponse{

	public DepDetailContent Data;
}
