/*
 * A BaseResponse carrying a list of DepModilar groups in Data.
 */
package mobile.xinhuamm.model.ui;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

public class DepModilarList extends BaseResponse {

	public List<DepModilar> Data;
}
