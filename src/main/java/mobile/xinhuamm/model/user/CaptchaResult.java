/*
 * Captcha response that carries only the shared status and message.
 */
package mobile.xinhuamm.model.user;

import mobile.xinhuamm.model.BaseResponse;

public class CaptchaResult extends BaseResponse {
}
