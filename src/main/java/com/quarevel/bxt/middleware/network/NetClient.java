/*
 * Sends GET and POST requests built with the NoHttp library, each carrying the stored login token
 * as a header, and hands the response body to a ResponseCallback. The asynchronous variants queue
 * requests into DownloadManager through request or requestWeiXin, while the sync variant runs on
 * the calling thread. Every success path first passes the body through isResultValid. When
 * isResultValid sees one of three return codes, it starts a logout whose reply goes to
 * logoutCallback, which clears stored login and shop data, notifications and open activities
 * before opening the login screen.
 */
package com.quarevel.bxt.middleware.network;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.common.DownloadManager;
import com.quarevel.bxt.middleware.common.ResponseListener;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.user.LoginActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务端交互的服务类，实现与服务器交互
 */
public class NetClient {
    /**
     * Handles the reply to the logout request issued from isResultValid. Only a returncode of "0"
     * triggers the cleanup; other replies and every error path just log.
     */
    private static ResponseCallback logoutCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d("BXTNetClient", "the result string is " + result);
            // An empty body ends here, so nothing is cleared and the user stays on the current
            // screen.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String retuenCodeStr = jsonObject.optString("returncode");
            if (retuenCodeStr.equals("0")) {
                SpUtils.remove(BXTApplication.getAppContext(), "user_infor", "user_pwd");
                //清除所有门店信息
                SpUtils.clear(BXTApplication.getAppContext(), "fendian_all_infor");
                NetClient.clearNotifications();
                BaseActivity.removeActivity();
                Intent intent = new Intent(BXTApplication.getAppContext(), LoginActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BXTApplication.getAppContext().startActivity(intent);
            }
        }

        @Override
        public void onError(NetResultEntity tokenError) {
            LogUtils.d("BXTNetClient", "onError");
        }

        @Override
        public void onException() {
            LogUtils.d("BXTNetClient", "onException");
        }

        @Override
        public void onFailure(String message) {
            LogUtils.d("BXTNetClient", "onFailure");
        }
    };

    /**
     * Convenience overload that passes true for isShowProgressDialog.
     */
    public static void GetRequestDataWithHeader(final Context context, String path, RequestParams params, final ResponseCallback callback) {
        GetRequestDataWithHeader(context, path, params, callback, true);
    }

    /**
     * Asynchronous GET that returns at once and reports through callback once DownloadManager
     * delivers the response. On a non-200 status, or a body rejected by isResultValid, no callback
     * method runs. An exception thrown inside onComplete is turned into onException.
     */
    public static void GetRequestDataWithHeader(final Context context, String path, RequestParams params, final ResponseCallback callback, boolean isShowProgressDialog) {
        ResponseListener responseListener = new ResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                reportErrorCode(response.get());
                // The callback gets the exception's message here, not the response body as in
                // PostRequest.
                callback.onFailure(response.getException().getMessage());
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCode = response.getHeaders().getResponseCode();
                if (responseCode == 200 && isResultValid(response.get())) {
                    try {
                        callback.onComplete(response.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onException();
                    }
                }
            }
        };
        Request<String> request = NoHttp.createStringRequest(path, RequestMethod.GET);
        request.removeAllHeader();
        // An absent token yields an empty string, so the header is still sent, just with no value.
        String token = SpUtils.getValue(BXTApplication.getAppContext(), "user_infor", "token", "");
        request.addHeader("token", token);
        // Tags the request with the context so that requests queued under it can be cancelled
        // together by that sign.
        request.setCancelSign(context);

        Map<String, String> map = params.getParamMap();
        if (map != null) {
            for (Map.Entry entiy : map.entrySet()) {
                request.add((String) entiy.getKey(), (String) entiy.getValue());
            }
        }
        // Request id 0, cancellable, with no loading indicator. request() adds the TLS settings
        // before queueing.
        request(context, 0, request, responseListener, true, false);
    }

    /**
     * Defaults isShowProgressDialog to false, unlike the asynchronous overload.
     */
    public static void GetRequestDataWithHeaderSync(final Context context, String path, RequestParams params, final ResponseCallback callback) {
        GetRequestDataWithHeaderSync(context, path, params, callback, false);
    }

    /**
     * Blocks the calling thread until the response arrives, so it must run off the main thread,
     * and the callback runs on that same thread. TLS settings are applied here because this path
     * does not go through request().
     */
    public static void GetRequestDataWithHeaderSync(final Context context, String path, RequestParams params, final ResponseCallback callback, boolean isShowProgressDialog) {
        Request<String> request = NoHttp.createStringRequest(path, RequestMethod.GET);
        request.removeAllHeader();
        String token = SpUtils.getValue(BXTApplication.getAppContext(), "user_infor", "token", "");
        request.addHeader("token", token);
        request.setCancelSign(context);
        SSLContext sslContext = SslHelper.getDefaultSLLContext();
        if (sslContext != null) {
            request.setSSLSocketFactory(sslContext.getSocketFactory());
        }
        request.setHostnameVerifier(SslHelper.hostnameVerifier);
        Map<String, String> map = params.getParamMap();
        if (map != null) {
            for (Map.Entry entiy : map.entrySet()) {
                request.add((String) entiy.getKey(), (String) entiy.getValue());
            }
        }

        Response<String> response = NoHttp.startRequestSync(request);
        // Outside this branch, the failure path reports the exception message. Inside it, a
        // non-200 status or a rejected body calls no callback method.
        if (response.isSucceed()) {
            int responseCode = response.getHeaders().getResponseCode();
            if (responseCode == 200 && NetClient.isResultValid(response.get())) {
                try {
                    callback.onComplete(response.get());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onException();
                }
            }
        } else {
            reportErrorCode(response.get());
            callback.onFailure(response.getException().getMessage());
        }
    }

    /**
     * Same flow as the asynchronous GET, but queued through requestWeiXin, which sets no SSL
     * socket factory or hostname verifier, so the library's defaults apply.
     */
    public static void GetWeiXinRequestDataWithHeader(final Context context, String path, RequestParams params, final ResponseCallback callback, boolean isShowProgressDialog) {
        ResponseListener responseListener = new ResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                reportErrorCode(response.get());
                callback.onFailure(response.getException().getMessage());
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCode = response.getHeaders().getResponseCode();
                if (responseCode == 200 && isResultValid(response.get())) {
                    try {
                        callback.onComplete(response.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onException();
                    }
                }
            }
        };
        Request<String> request = NoHttp.createStringRequest(path, RequestMethod.GET);
        request.removeAllHeader();
        String token = SpUtils.getValue(BXTApplication.getAppContext(), "user_infor", "token", "");
        request.addHeader("token", token);
        request.setCancelSign(context);

        Map<String, String> map = params.getParamMap();
        if (map != null) {
            for (Map.Entry entiy : map.entrySet()) {
                request.add((String) entiy.getKey(), (String) entiy.getValue());
            }
        }
        requestWeiXin(context, 0, request, responseListener, true, false);
    }

    /**
     * POST counterpart of the asynchronous GET: the token header and parameters are added the same
     * way, and the request is queued through request().
     */
    public static void PostRequest(final Context context, String path, String Url, RequestParams params, final ResponseCallback callback) {
        final ResponseListener responseListener = new ResponseListener<String>() {
            @Override
            public void onFailed(int what, Response<String> response) {
                reportErrorCode(response.get());
                // Here onFailure receives the raw response body instead of the exception message.
                callback.onFailure(response.get());
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCode = response.getHeaders().getResponseCode();
                if (responseCode == 200 && isResultValid(response.get())) {
                    try {
                        callback.onComplete(response.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onException();
                    }
                }
            }
        };
        Request<String> request = NoHttp.createStringRequest(path, RequestMethod.POST);
        request.removeAllHeader();
        String token = SpUtils.getValue(BXTApplication.getAppContext(), "user_infor", "token", "");
        request.addHeader("token", token);
        request.setCancelSign(context);
        Map<String, String> map = params.getParamMap();
        if (map != null) {
            for (Map.Entry entiy : map.entrySet()) {
                request.add((String) entiy.getKey(), (String) entiy.getValue());
            }
        }
        request(context, 0, request, responseListener, true, false);
    }

    /**
     * On API 26 and above this deletes the notification channel named channel_1. Older builds
     * cancel the notification posted with the app_name string resource id as its notification id.
     */
    private static void clearNotifications() {
        NotificationManager notificationManager = (NotificationManager) BXTApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel("channel_1");
        } else {
            notificationManager.cancel(R.string.app_name);
        }
    }

    // Parses the error code; the result is not acted on
    private static void reportErrorCode(String response) {
        // Parses the body into NetResultEntity. Any failure, including a null body or a missing
        // result code, is swallowed by the empty catch, so the caller still goes on to onFailure.
        Gson gson = new Gson();
        try {
            NetResultEntity result = gson.fromJson(response, NetResultEntity.class);
            String errorCode = result.getResultCode();
            if (!errorCode.equalsIgnoreCase(ErrorCodes.invalidTokenCode)) {
                errorCode.equalsIgnoreCase(ErrorCodes.expiredTokenCode);
            }
        } catch (Exception e) {
        }
    }

    //验证数据
    private static Boolean isResultValid(String json) {
        // Bodies that are not JSON or lack returncode count as valid, so they reach onComplete
        // unchanged.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String strError = jsonObject.optString("returncode");
            // For return codes 037, 043 or 044, this sends a logout request handled by
            // logoutCallback, shows a toast and returns false so the caller skips onComplete.
            // Example: {"returncode":"043"} logs out, while {"returncode":"0"} passes.
            if ("037".equals(strError) || "043".equals(strError) || "044".equals(strError)) {
                ShopApi.getInstatnce().ExitLogin(BXTApplication.getAppContext(), "", logoutCallback);
                UiUtils.createToast(BXTApplication.getAppContext(), BXTApplication.getAppContext().getString(R.string.alidation_failure));

                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Copies the parameters into a TreeMap so that iteration follows key order: {b=2, a=1} comes
     * back as {a=1, b=2}. A null parameter map gives an empty map, and a null key would make
     * TreeMap throw NullPointerException.
     */
    public static Map<String, String> generateNetParams(RequestParams params) throws
            IOException {
        Map<String, String> map = new TreeMap<String, String>();
        Map<String, String> sparam = params.getParamMap();
        if (sparam != null) {
            for (Map.Entry entiy : sparam.entrySet()) {
                map.put((String) entiy.getKey(), (String) entiy.getValue());
            }
        }
        return map;
    }

    /**
     * Shared asynchronous entry point. It applies the SSL context from SslHelper when one is
     * available and always sets SslHelper's hostname verifier, then hands the request, id and
     * flags to DownloadManager, which delivers the result to httpListener.
     */
    public static <T> void request(Context context, int what, Request<T> request, ResponseListener<T> httpListener, boolean canCancel, boolean isLoading) {
        SSLContext sslContext = SslHelper.getDefaultSLLContext();
        if (sslContext != null) {
            request.setSSLSocketFactory(sslContext.getSocketFactory());
        }
        request.setHostnameVerifier(SslHelper.hostnameVerifier);
        DownloadManager.getRequestInstance().add(context, what, request, httpListener, canCancel, isLoading);
    }

    /**
     * Queues the request without changing its TLS settings, so it keeps whatever socket factory
     * and verifier it already has.
     */
    public static <T> void requestWeiXin(Context context, int what, Request<T> request, ResponseListener<T> httpListener, boolean canCancel, boolean isLoading) {
        DownloadManager.getRequestInstance().add(context, what, request, httpListener, canCancel, isLoading);
    }

}
