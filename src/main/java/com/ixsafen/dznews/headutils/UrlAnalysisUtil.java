/*
 * Splits a URL at the question mark into a base part and query text, then parses that query into a
 * key-to-value map through the private getParams.
 */
package com.ixsafen.dznews.headutils;

import android.text.TextUtils;

import java.util.HashMap;

public class UrlAnalysisUtil {

    /**
     * 获取URL中的基础网址
     * @param url
     * @return
     */
    public static String getBaseUrl(String url){
        String baseUrl = null ;

        if (!TextUtils.isEmpty(url)){
            // Null or empty input returns null; for "?a=1" the first piece is empty, so the result
            // is "".
            String[] arrayUrl = url.split("[?]");
            if (arrayUrl.length > 0){
                baseUrl = arrayUrl[0];
            }
        }
        return baseUrl;
    }


    private static String getParams(String url){
        String params = null;
        if (!TextUtils.isEmpty(url)){
            // A trailing "?" leaves no second piece because split drops trailing empties, so
            // params stays null; a second "?" ends the query there.
            String[] arrayUrl = url.split("[?]");
            if (arrayUrl.length > 1 && arrayUrl[0] != null){
                params = arrayUrl[1];
            }
        }
        return params;
    }


    /**
     * 获取URL中的参数列表
     * @param url
     * @return
     */
    public static HashMap<String , String> getParamsMap(String url){
        HashMap<String , String> paramsMap = new HashMap<>();
        String params = getParams(url);
        if (!TextUtils.isEmpty(params)){
            String[] arrayParams = params.split("[&]");
            if (arrayParams.length > 0){
                for (String singleParam : arrayParams){
                    // For "a=b=c" only "b" is kept; a repeated key keeps its last value.
                    String[] single_P = singleParam.split("[=]");
                    if (single_P.length > 1){
                        paramsMap.put(single_P[0],single_P[1]);
                    }else {
                        // An empty segment, as from "a=1&&b=2", is skipped.
                        if (!TextUtils.isEmpty(single_P[0])){
                            paramsMap.put(single_P[0],"");
                        }
                    }
                }
            }
        }
        return paramsMap;
    }



}
