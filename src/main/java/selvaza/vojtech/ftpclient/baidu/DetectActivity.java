/*
 * Runs face detection and, when it yields a card number, logs that card in on the employee login
 * service. On success the user's id, state and name go into Constant's static fields and the
 * activity finishes with result code 1; a failed login shows a long toast and finishes without
 * setting a result, and a null card ends it at once.
 */
package selvaza.vojtech.ftpclient.baidu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.EwiService;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.entity.LoginCallbackEntity;
import selvaza.vojtech.ftpclient.utils.LogHttpCat;

import com.baidu.face.FaceDetector;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 刷脸打卡：人脸识别得到员工卡号，与刷卡相同在 HOST3 登录，
 * 结果写入 Constant 并以 resultCode 1 返回 MainActivity
 */
public class DetectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceDetector.detect(this, card -> {
            if (card == null) {
                finish();
            } else {
                requestLogin(card);
            }
        });
    }

    /**
     * A new client and service are built for each login, with request logging and 30-second
     * connect, read and write timeouts.
     */
    private void requestLogin(String card) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LogHttpCat());
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        // Host.HOST3 is read at call time, so a value set at startup applies; Retrofit rejects a
        // base URL that does not end in a slash.
        EwiService service = new Retrofit.Builder()
                .baseUrl(Host.HOST3)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build().create(EwiService.class);
        service.EMPLogin(card).enqueue(new Callback<LoginCallbackEntity>() {
            @Override
            public void onResponse(Call<LoginCallbackEntity> call, Response<LoginCallbackEntity> response) {
                // Retrofit leaves the body null for non-2xx replies, so an HTTP error and an empty
                // reply both land here.
                if (response.body() == null) {
                    showError("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
                } else if (response.body().getCode() != 200) {
                    showError(response.body().getInfo());
                } else if (response.body().getData().getCode() == null) {
                    showError("员工不存在，卡号：" + card);
                } else {
                    Constant.UserID = response.body().getData().getUserID();
                    Constant.State = response.body().getData().getState();
                    Constant.UserName = response.body().getData().getName();
                    // The Constant fields are written before finishing so the caller can read them
                    // once it receives result 1.
                    setResult(1);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<LoginCallbackEntity> call, Throwable t) {
                showError("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
            }
        });
    }

    private void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        finish();
    }
}
