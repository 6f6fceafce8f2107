/*
 * Calls the news CMS synchronously with a JSON POST to server_url plus the method name. The body
 * is built from name/value argument pairs. The stored token is sent in a Token header when one
 * exists. The response is parsed by Gson into the requested type. A network or parse failure
 * becomes a failed BaseResponse, or null for other types. The token lives in the dznews_user
 * preferences file.
 */
package mobile.xinhuamm.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixsafen.dznews.R;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 调用新闻 CMS：POST {server_url}方法名，正文是参数名到参数值的 JSON 对象，登录后带 Token 头；答复由 Gson 解析成模型。
 * 登录 token 存在 SharedPreferences 里。
 */
public class CmsClient {
    private static final String PREFS = "dznews_user";
    private static final String TOKEN = "token";

    /**
     * Public so that callers can reuse the same Gson instance for their own conversions.
     */
    public final Gson gson = new Gson();
    private final String mServerUrl;
    private final SharedPreferences mPrefs;

    public CmsClient(Context context) {
        mServerUrl = context.getString(R.string.server_url);
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getToken() {
        // Returns null until a token has been saved, and post then sends no Token header.
        return mPrefs.getString(TOKEN, null);
    }

    public void setToken(String token) {
        // The token is written with apply, so the next post in the same process already sees it.
        mPrefs.edit().putString(TOKEN, token).apply();
    }

    /**
     * @param args 参数名, 参数值, 参数名, 参数值…
     * @return 答复；网络出错时，BaseResponse 类型得到一个失败结果（不为 null），其他类型得到 null
     */
    public <T> T post(Class<T> type, String method, Object... args) {
        JsonObject body = new JsonObject();
        // Arguments are read as name/value pairs: post(T.class, "m", "id", 5, "q", "x") sends
        // {"id":5,"q":"x"} to server_url + "m". Each name must be a String, and an odd count
        // throws before any request is made.
        for (int i = 0; i < args.length; i += 2) {
            body.add((String) args[i], gson.toJsonTree(args[i + 1]));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mServerUrl + method).openConnection();
            // Connecting may take up to 10 s and each read up to 30 s; a timeout ends up in the
            // catch block as a failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String token = getToken();
            if (token != null) {
                connection.setRequestProperty("Token", token);
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // A status outside 2xx makes getInputStream throw, so error responses are handled by
            // the catch below and never parsed.
            Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                T result = gson.fromJson(in, type);
                // An empty body makes Gson return null, and that case is turned into the same
                // failed result as a network error.
                return result != null ? result : failed(type, "网络错误");
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            // Every exception maps to the same network-error result, so callers cannot tell
            // timeouts, HTTP errors and bad JSON apart.
            return failed(type, "网络错误");
        }
    }

    public static <T> T failed(Class<T> type, String message) {
        // Types that are not BaseResponse cannot carry a failure status, so callers of those types
        // must check for null.
        if (!BaseResponse.class.isAssignableFrom(type)) {
            return null;
        }
        try {
            // The type needs an accessible no-argument constructor. The failure is marked with
            // Status "0" and the given message.
            T result = type.newInstance();
            ((BaseResponse) result).Status = "0";
            ((BaseResponse) result).Message = message;
            return result;
        } catch (Exception e) {
            // Failure to instantiate the type is thrown as an unchecked exception instead of being
            // returned as null.
            throw new IllegalStateException(e);
        }
    }
}
