/*
 * OkHttp interceptor that logs each request's method and URL at debug level before sending it,
 * then the reply's status code and body.
 */
package selvaza.vojtech.ftpclient.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求与响应，响应原样返回
 */
public class LogHttpCat implements Interceptor {
    private static final String TAG = "LogHttpCat";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "request: " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // peekBody copies up to 64 KiB without consuming the body, so the caller still reads all
        // of it; a longer body is logged cut off.
        Log.d(TAG, "response: " + response.code() + " " + response.peekBody(64 * 1024).string());
        return response;
    }
}
