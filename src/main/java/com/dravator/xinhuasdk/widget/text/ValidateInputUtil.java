/*
 * Checks phone number strings; matches needs the whole string to fit, and null gives false.
 */
package com.dravator.xinhuasdk.widget.text;

public class ValidateInputUtil {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
