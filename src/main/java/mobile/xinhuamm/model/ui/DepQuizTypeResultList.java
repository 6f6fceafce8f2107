/*
 * A BaseResponse carrying a list of DepQuizTypeResult entries in Data.
 */
package mobile.xinhuamm.model.ui;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

public class DepQuizTypeResultList extends BaseResponse {
    public List<DepQuizTypeResult> Data;
}
