/*
 * Static wrapper around one shared AsyncHttpClient and one SyncHttpClient for the whole process.
 * post chooses the client by isSync and adds common fields from UserPrefs: user agent, package
 * name, channel, cookie and token. get, head and getWithoutParams always use the async client and
 * send their params unchanged. Headers set through addCookieHeader, setToken and addHeaders stay
 * on the chosen client for every later request until removed or replaced, so all callers share
 * them.
 */
package com.calsazo.check;

import android.content.Context;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.prefs.UserPrefs;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

public final class AsyncHttpHelper {
    
    /**
     * Headers and cancellations apply only to the client chosen by isSync; a header set on one
     * client is not sent by the other.
     */
    private static AsyncHttpClient asyncClient = new AsyncHttpClient();
    private static SyncHttpClient syncClient = new SyncHttpClient();
    
    
    /*
     * 网络请求（同步或异步）
     */
    public static void post(Context context, boolean isSync, String url, 
            RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if(isSync) {
            // Passing true means the common fields are added whenever params is non-null and the
            // application instance exists.
            syncClient.post(context, url, addCommonParams(params, true), responseHandler);
        } else {
            asyncClient.post(context, url, addCommonParams(params, true), responseHandler);
        }
    }
    

    /*
     * 添加公共参数
     */
    public static RequestParams addCommonParams(RequestParams params, boolean isNeedAddCommonParam) {
    	
    	// Null params come back as null, so such a post carries none of the common fields. The
    	// fields use fixed keys and replace any caller value under the same key.
    	if(isNeedAddCommonParam && params != null && EDUApplication.getInstance() != null) {

            Context context = EDUApplication.getInstance();
            if (context != null) {
                String user_agent = UserPrefs.getUserAgent(context);
                String token = UserPrefs.getToken(context);
                String cookie = UserPrefs.getCookie(context);

                params.put("user_agent", user_agent);
                params.put("bid", context.getPackageName());
                String channel = UserPrefs.getChannel(context);
                params.put("channel", channel);
                params.put("cookie", cookie);
                params.put("token", token);
            }

		}
        return params;
    }
    
    /*
     * 异步网络请求
     */
    public static void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        asyncClient.get(url, params, responseHandler);
    }

    public static void head(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        asyncClient.head(url, params, responseHandler);
    }
    
    public static void getWithoutParams(String url, ResponseHandlerInterface responseHandler) {
        asyncClient.get(url, responseHandler);
    }
    
    
    /**
     * 取消网络请求
     */
    public static void cancelRequests(Context context) {
        // true lets requests that are already running be interrupted, not only queued ones;
        // requests are matched by the Context they were started with.
        syncClient.cancelRequests(context, true);
        asyncClient.cancelRequests(context, true);
    }
    
    
    /**
     * The cookie header stays on the chosen client for all later requests until another call sets
     * it again.
     */
    public static void addCookieHeader(boolean isSync, String cookie) {
        if(isSync) {
            syncClient.addHeader("cookie", cookie);
        } else {
            asyncClient.addHeader("cookie", cookie);
        }
    }
    
    
    /**
     * Sends the access token as a "token" header on the chosen client, replacing the one set
     * before; like the cookie it stays for all later requests.
     */
    public static void setToken(boolean isSync, String token) {
        if(isSync) {
            syncClient.removeHeader("token");
            syncClient.addHeader("token", token);
        } else {
            asyncClient.removeHeader("token");
            asyncClient.addHeader("token", token);
        }
    }

    /**
     * The three headers are set together; removeHeaders clears the same three names from the same
     * client.
     */
    public static void addHeaders(boolean isSync, String blur_val, String pushapi, String ver_client) {
        if(isSync) {
            syncClient.addHeader("blur_val", blur_val);
            syncClient.addHeader("pushapi", pushapi);
            syncClient.addHeader("ver_client", ver_client);
        } else {
            asyncClient.addHeader("blur_val", blur_val);
            asyncClient.addHeader("pushapi", pushapi);
            asyncClient.addHeader("ver_client", ver_client);
        }
    }
    
    public static void removeHeaders(boolean isSync) {
        if(isSync) {
            syncClient.removeHeader("blur_val");
            syncClient.removeHeader("pushapi");
            syncClient.removeHeader("ver_client");
        } else {
            asyncClient.removeHeader("blur_val");
            asyncClient.removeHeader("pushapi");
            asyncClient.removeHeader("ver_client");
        }
    }

  

}
