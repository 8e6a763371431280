/*
 * Shows machine maintenance pages in a web view, chosen by four radio tabs. The two PM tabs load
 * local asset pages directly. The two AM tabs first open a card login dialog. The chosen tab is
 * kept in currentClick, a login request goes to the server, and the callback checks the user's
 * comma-separated AM permissions against that tab before loading the AM page with the card id and
 * device id. The back button and each reshow post messages to, or reset, shared state in Constant.
 * ButterKnife.bind must run before bindListener, because the listeners use the bound views.
 */
package selvaza.vojtech.ftpclient;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.EwiService;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.data.AppInfo;
import selvaza.vojtech.ftpclient.entity.PersonalTrainingLoginEntity;
import selvaza.vojtech.ftpclient.utils.LogHttpCat;
import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeviceFragment extends Fragment {

    /**
     * Filled from AppInfo.ewi when that is present, and otherwise left empty.
     */
    String id = "";

    /**
     * Records which AM tab opened the login dialog. The asynchronous login callback reads it, so
     * it must be set before showLoginDialog.
     */
    String currentClick ="";
    /**
     * The dialog, its layout and its three views are created on first use and reused on later
     * logins.
     */
    AlertDialog dialog;
    View layout;
    TextView tvTitle, tvError;
    EditText etID;

    @BindView(R.id.rg_opera)
    RadioGroup radioGroup;

    @BindView(R.id.webview)
    MyWebView webView;

    @BindView(R.id.back_device)
    Button back_device;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_device,container,false);
        ButterKnife.bind(this, view);
        bindListener();

        if (AppInfo.ewi!=null){
            id =  AppInfo.ewi.MachineID;
        }

        // This programmatic check fires the listener, but the isPressed test there ignores it, so
        // the page is loaded explicitly on the next line.
        radioGroup.check(R.id.radio_pm_plan);
        webView.loadUrl("file:///android_asset/MSFKanBan/page/PM/Machine.html");

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the view resets to the PM plan tab and its page.
        if (!hidden){
            radioGroup.check(R.id.radio_pm_plan);
            webView.loadUrl("file:///android_asset/MSFKanBan/page/PM/Machine.html");
        }
    }

    private void bindListener(){
        // Sends what ReplaceWhat with arg1 0 and arg2 4 to the shared handler, which does the
        // actual fragment switch.
        back_device.setOnClickListener(view -> {
            Message message = new Message();
            message.what = Constant.ReplaceWhat;
            message.arg1 = 0;
            message.arg2 = 4;
            Constant.replaceFragmentHandler.sendMessage(message);
        });
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            View radioButton = radioGroup.findViewById(checkedId);
            // Only a touch leaves the button pressed. This filters out calls caused by
            // radioGroup.check(), so the programmatic resets do not reload pages or open the login
            // dialog.
            boolean isPressed = (radioButton != null && radioButton.isPressed());
            if (isPressed) {
                switch (checkedId){
                    case R.id.radio_pm_plan:
                        webView.loadUrl("file:///android_asset/MSFKanBan/page/PM/Machine.html");
                        break;
                    case R.id.radio_pm_rate:
                        webView.loadUrl("file:///android_asset/MSFKanBan/page/PM/ExecuteRate.html");
                        break;
                    case R.id.radio_am_plan:
                        // AM pages need a card login, so these cases only record the tab and open
                        // the dialog. The page is loaded later, in the login callback.
                        currentClick ="AMPlan";
                        showLoginDialog();
                        break;
                    case R.id.radio_am_rate:
                        currentClick = "AMRate";
                        showLoginDialog();
                        break;
                }
            }
        });

    }

    public void showLoginDialog() {
        // On first use the dialog is built. The show listener publishes it in Constant.LoginDialog
        // each time it appears, so other code can reach the open dialog.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity()).create();
            LayoutInflater factory = LayoutInflater.from(getActivity());
            layout = factory.inflate(R.layout.dialog_login, null);
            etID = layout.findViewById(R.id.login_id);
            tvError = layout.findViewById(R.id.error_msg);
            tvTitle = layout.findViewById(R.id.title);
            dialog.setOnShowListener(dialog1 -> {
                Constant.LoginDialog = dialog;
            });
        }
        // The error text is cleared and the title reset to the card-swipe prompt, so a reused
        // dialog does not show the last attempt's message.
        tvError.setText("");
        tvTitle.setText("请刷卡");
        dialog.setCancelable(true);
        dialog.show();
        // The window attributes are changed after show(), which makes the dialog half the display
        // width and centred.
        Window window = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width  = d.getWidth() / 2;
        p.gravity = Gravity.CENTER;
        // 将属性设置给窗体
        window.setAttributes(p);
        // The custom layout is set after show(), so it replaces the content AlertDialog installs
        // while it is being shown.
        dialog.getWindow().setContentView(layout);

        // Every opening of the dialog starts a login at once with the card id held in Host.HwCard.
        requestLogin(Host.HwCard);
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on each call, with 30-second connect, read
     * and write timeouts and request logging. It posts the card id and device id as a JSON string
     * to the card login endpoint. The result is written into the dialog's error line, or the page
     * is loaded.
     */
    private void requestLogin(String cardId) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LogHttpCat());
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Host.HOST3 + "MSF/EWS/Login/")  //设置网络请求的Url地址
                .addConverterFactory(GsonConverterFactory.create())      //设置数据解析器
                .client(builder.build())
                .build();

        EwiService ewiService = retrofit.create(EwiService.class);

        // The request model is the nested LoginUserEntity type of CheckFragment, serialised by
        // Gson into the string the service method takes.
        CheckFragment.LoginUserEntity model = new CheckFragment.LoginUserEntity();
        model.setRfid(cardId);
        model.setDeviceid(AppInfo.deviceId);
        Log.e("http->", GsonUtils.toJson(model));
        Call<PersonalTrainingLoginEntity> call = ewiService.cardLogin(GsonUtils.toJson(model));
        tvError.setVisibility(View.VISIBLE);
        tvError.setText("正在登录...");
        // Retrofit delivers these callbacks on the main thread on Android, so they may update the
        // dialog and the web view directly.
        call.enqueue(new Callback<PersonalTrainingLoginEntity>() {
            @Override
            public void onResponse(Call<PersonalTrainingLoginEntity> call, Response<PersonalTrainingLoginEntity> response) {
                // Checks are made in order: no body gives a generic network error; a code other
                // than 200 shows the server's info text; a missing employee code means the card is
                // unknown; a missing AMAuthority means no permission.
                if (response == null || response.body() == null) {
                    tvError.setText("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
                } else {
                    if (response.body().getCode() != 200) {
                        tvError.setText(response.body().getInfo());
                    } else {
                        if (response.body().getData().getCode() == null) {
                            tvError.setText("员工不存在，卡号：" + cardId);
                        } else {
                            if (response.body().getData().getAMAuthority() == null){
                                tvError.setText(cardId + "无权限");
                            }else {
                                // Permissions must match exactly. For "AMPlan,AMRate" the split
                                // gives ["AMPlan", "AMRate"] and the AMRate tab passes. " AMRate"
                                // with a leading space would not match.
                                String[] signs = response.body().getData().getAMAuthority().split(",");
                                boolean contains = ArrayUtils.contains(signs, currentClick);
                                if (contains) {
                                    //判断点击了哪个tab
                                    switch (currentClick) {
                                        case "AMPlan":
                                            //AM Plan 点击
                                            webView.clearCache(true);
                                            webView.loadUrl("file:///android_asset/MSFKanBan/page/AM/Machine.html?userRFID=" + cardId + "&IMEI=" + AppInfo.deviceId);
                                            break;
                                        case "AMRate":
                                            //AM Rate 点击
                                            webView.clearCache(true);
                                            webView.loadUrl("file:///android_asset/MSFKanBan/page/AM/ExecuteRate.html?userRFID=" + cardId + "&IMEI=" + AppInfo.deviceId);
                                            break;
                                        default:
                                            break;
                                    }
                                    // The dialog closes only after a permitted login. In every
                                    // failure case it stays open with the message.
                                    dialog.dismiss();
                                } else {
                                    tvError.setText(cardId + "无权限");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PersonalTrainingLoginEntity> call, Throwable t) {
                // On a network failure the id field is cleared and the generic error is shown. The
                // dialog stays open.
                etID.setText("");
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is null if the view was never bound, so the check avoids a crash when pausing
        // without a view.
        if (webView != null) {
            webView.removeJavascriptInterface("IFlyJSInterface");
        }
    }



}
