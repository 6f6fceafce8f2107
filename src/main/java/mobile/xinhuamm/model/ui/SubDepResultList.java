/*
 * A serializable BaseResponse carrying a list of SubDepResult entries in Data.
 */
package mobile.xinhuamm.model.ui;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

public class SubDepResultList extends BaseResponse implements Serializable {
	public List<SubDepResult> Data;
}
