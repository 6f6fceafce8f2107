/*
 * Index page response that adds no fields to the status envelope.
 */
package mobile.xinhuamm.model.news;

import mobile.xinhuamm.model.BaseResponse;

public class IndexPageResult extends BaseResponse {
}
