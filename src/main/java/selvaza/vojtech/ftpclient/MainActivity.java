/*
 * Runs the terminal's main screen. It keeps the display on, copies saved server settings into
 * Host, and registers the device with the server by its Android ID. RequestHandler then keeps four
 * polls running: each callback posts its own message code again after a delay. Work areas are
 * fragments in one container, switched by index through replaceFragment, which other code reaches
 * through Constant.replaceFragmentHandler while the activity is resumed. A card read from the
 * serial port in the login dialog either marks the shown machine message read or runs a pre-login
 * check, then login, then the clock-in fragment; card broadcasts go to the sidebar web page as
 * JavaScript.
 */
package selvaza.vojtech.ftpclient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.EwiService;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.baidu.DetectActivity;
import selvaza.vojtech.ftpclient.data.AppInfo;
import selvaza.vojtech.ftpclient.entity.Ewi;
import selvaza.vojtech.ftpclient.entity.EwiResBody;
import selvaza.vojtech.ftpclient.entity.LoginCallbackEntity;
import selvaza.vojtech.ftpclient.entity.Msg;
import selvaza.vojtech.ftpclient.entity.MsgReadByCardEntity;
import selvaza.vojtech.ftpclient.entity.TempResBody;
import selvaza.vojtech.ftpclient.entity.UpdaeResBody;
import selvaza.vojtech.ftpclient.entity.Update;
import selvaza.vojtech.ftpclient.utils.LogHttpCat;
import selvaza.vojtech.ftpclient.view.DialogUtil;
import selvaza.vojtech.ftpclient.view.MyWebView;
import selvaza.vojtech.ftpclient.view.TitleLineView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends FragmentActivity {

    /**
     * Message codes handled by RequestHandler. Each one selects a poll whose callback posts the
     * same code again after a delay, so each poll keeps itself going for as long as the activity
     * lives.
     */
    private static final int SENDFLAG = 0x10;
    private static final int TEMPERATURE = 0x11;
    private static final int UPDATEFLAG = 0x12;


    /**
     * Unlike the other three codes, SENDMSG is not sent from onCreate. asyncRequest sends it only
     * after a registration reply has filled MachineID, because queryMachineMsg sends nothing while
     * that field is empty.
     */
    private static final int SENDMSG = 0x13;

    /**
     * These fields start empty and are filled only from the registration reply in asyncRequest.
     * Until that reply arrives they keep the empty string, and the machine-message poll does not
     * start.
     */
    private String MachineCode = "";
    private String PO = "";
    private String PN = "";
    private String CustName = "";
    private String MachineName = "";
    private String MachineID = "";
    private String TerminalID = "";
    private String LBPicPath = "";
    private String FTP_USER = "MES";
    private String FTP_PASS = "";
    /**
     * Root of the picture path built in asyncRequest; for a machine code M7 the path becomes
     * /EWI/M7/EHS.jpg.
     */
    private final String EWIPATH = "/EWI";
    private String FTPPath = "";
    /**
     * Set when downloadApk starts and cleared by the download observer or by an exception there;
     * requestUpdate starts no second download while it is true.
     */
    private boolean isDownloading = false;
    /**
     * Modes passed to showLoginDialog: emp_login_msg sends the next card read to setMsgReadByCard,
     * and any other value sends it to preRequestLogin.
     */
    static final int emp_login_normal = 0;
    private static final int emp_login_msg = 1;
    private static final int emp_login_check = 2;
    /**
     * Position in msgData of the next message to show. Each showMachineMsg call passes the current
     * value and then increments it, so after the first message is shown it is 1.
     */
    int showIndex = 0;

    /**
     * True while the machine-message chain is being worked through. RequestHandler then only
     * postpones SENDMSG instead of querying, so msgData and showIndex are not replaced mid-chain.
     * It is cleared once the last message is read.
     */
    boolean isShowMsgDialog = false;

    /**
     * Message ids from the last queryMachineMsg reply. Each id goes into the message page URL and
     * into the read-by-card call for that message.
     */
    List<Integer> msgData;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.tv_login_face)
    TextView tv_login_face;

    /**
     * Last show index received through the replace handler; replaceFragment itself does not update
     * it.
     */
    public int currentFragmentIndex = 0;

    @BindView(R.id.my_web_view)
    MyWebView myWebView;

    /**
     * Built in onCreate and placed into ll_title. The weather poll and the notice poll write into
     * it.
     */
    private TitleLineView titleLineView;

    ReceiveBroadCastShutDown broadCastShutDown;

    /**
     * Created in onCreate on the main thread, so every poll request starts from that thread.
     * Retrofit delivers callbacks there on Android, and each callback reposts its code here.
     */
    private RequestHandler requestHandler;

    /**
     * Error and status line of the newest login dialog. showLoginDialog replaces it on each call,
     * so later network callbacks write into whichever dialog was built last.
     */
    TextView tvError;

    /**
     * 1.工作指引
     * 2.质量控控
     * 3.日常点检
     * 4.机台功能
     * 5.每日报工
     * 6.机台巡检
     * 7.特殊事项处理
     * 8.模具更换确认
     * 9.模具计划
     * 10.上传附件
     * 11.人事培训
     * 12.打卡
     */


    Fragment mainFragment = null;                 //0

    /**
     * Each slot stays null until replaceFragment first shows its index. After that the fragment is
     * only hidden and shown again, so it keeps its state between visits. The trailing numbers
     * match the hide indexes in replaceFragment. Show index 11 builds clockInFragment anew each
     * time.
     */
    Fragment guideFragment = null;                //1 工作指引
    Fragment qulityFragment = null;               //2 质量控控
    Fragment checkFragment = null;                //3 日常点检
    Fragment deviceFragment = null;               //4 设备功能
    Fragment reportFragment = null;               //5 设备报工
    Fragment reviewFragment = null;               //6 机台巡检
    Fragment matterFragment = null;               //7 特殊问题处理
    Fragment mouldFragment = null;                //8 模具更换确认
    Fragment planFragment = null;                 //9 模具计划
    Fragment attachmentFragment = null;           //10 上传附件
    Fragment personalTrainingFragment = null;     //11 人事培训
    Fragment clockInFragment = null;              //12 打卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters here. Screen metrics and Host values are stored before anything
        // reads them, and the handler exists before any network reply can arrive. Any exception
        // skips the remaining steps, and the loading dialog is closed in every case.
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // A modal, non-cancelable spinner. It is dismissed in the finally block, so it covers only
        // the synchronous setup and not the replies to the requests started here.
        loadingDialog = new MaterialDialog.Builder(this)
                .title("loading...").cancelable(false)
                .progress(true, 0).build();
        loadingDialog.show();
        try {
            // Fills Constant.WIDTH and Constant.HEIGHT, which later dialogs use; onActivityResult
            // sizes its dialog to a third of the width.
            initScreenProperties(this);
            AppInfo.versionName = AppUtils.getAppVersionName();
            AppInfo.deviceId = DeviceUtils.getAndroidID();

            LogUtils.e(AppInfo.deviceId);

            //初始化一些配置参数
            initHOST();
            // By this point initHOST has already replaced the Host defaults with saved values.
            // Every Retrofit instance in this class reads its base URL when it is built, so the
            // requests below go to the saved server.
            SerialPortUtils.getInstance().openSerialPort();

            // The sidebar page receives the device id as a query parameter.
            myWebView.loadUrl("file:///android_asset/MSFKanBan/sidebar.html?deviceid=" + AppInfo.deviceId);

            // The registration reply arrives on the main thread after onCreate returns, so
            // requestHandler, created further down, already exists when the callback uses it.
            asyncRequest();

            // Gives readers of AppInfo.ewi an empty object until the registration reply replaces
            // it with the server's data.
            AppInfo.ewi = new Ewi();

            // Slot 0 is filled here, so replaceFragment only ever shows the main fragment again
            // and does not create a second one.
            mainFragment = new MainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, mainFragment).commit();

            titleLineView = new TitleLineView(this);
            ll_title.addView(titleLineView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // Starts three polls at once: notices, weather and update check. The machine-message
            // poll waits for registration to succeed.
            requestHandler = new RequestHandler();
            requestHandler.sendEmptyMessage(SENDFLAG);
            requestHandler.sendEmptyMessage(TEMPERATURE);
            requestHandler.sendEmptyMessage(UPDATEFLAG);

            tv_login_face.setOnClickListener((view) -> {

                // Clears the previous user before face detection runs, so onActivityResult sees
                // only what the detection screen stored. Without this, an old State of 2 would
                // show a clock-out message again.
                Constant.State = 0;
                Constant.UserID = "";
                Constant.UserName = "";

                startActivityForResult(new Intent(MainActivity.this, DetectActivity.class), 1);

            });

            // The logo opens SecretActivity.
            titleLineView.setImageLogoClickListen((view) -> {
                startActivity(new Intent(MainActivity.this, SecretActivity.class));
            });

            // Listens for AppInfo.flag_shut_down broadcasts, which carry card data on to the web
            // page. The receiver is unregistered in onDestroy.
            broadCastShutDown = new ReceiveBroadCastShutDown();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(AppInfo.flag_shut_down);

            this.registerReceiver(broadCastShutDown, intentFilter);

        } catch (Exception ex) {
            // An exception from any step above skips everything after it. For example, if opening
            // the serial port throws, the web page, fragments, polls and receiver are never set
            // up.
            ex.printStackTrace();
        } finally {
            loadingDialog.dismiss();
        }

    }

    @Override
    protected void onResume() {
        // A fresh replace handler is installed on each resume. onPause drops its pending messages,
        // so no fragment transaction is committed after the state is saved, which FragmentManager
        // rejects.
        super.onResume();
        initReplaceHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The check is needed because the handler is created only in onResume and lives in a
        // shared static field.
        if (Constant.replaceFragmentHandler != null) {
            Constant.replaceFragmentHandler.removeMessages(Constant.ReplaceWhat);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, and the request code is not checked. With Constant.State
        // 2 a clock-out notice appears. Any other state hides index 0 and shows a freshly built
        // clock-in fragment.
        if (resultCode == 1) {
            if (Constant.State == 2) {
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage(Constant.UserName +
                        "，下班打卡成功 \n" + Constant.UserName + "，Clock Out")
                        .setNegativeButton("ok", null).create();
                dialog.show();

                Window window = dialog.getWindow();

                WindowManager.LayoutParams layoutParams = window.getAttributes();

                // One third of the screen width from initScreenProperties; on a 1920-pixel-wide
                // screen this gives 640.
                layoutParams.width = Constant.WIDTH / 3;

                layoutParams.gravity = Gravity.CENTER;

                window.setAttributes(layoutParams);

            } else {
                replaceFragment(0, 11);
            }
        }
    }

    /**
     * The card-login dialog currently open. preRequestLogin and requestLogin reach it as
     * MainActivity.this.dialog because they have local variables of the same name.
     */
    AlertDialog dialog;

    public void showLoginDialog(int loginstate, AlertDialog msgDialog, int id) {
        // Builds the dialog that waits for a card on the serial port. loginstate chooses what a
        // read does. msgDialog and id matter only in message mode, where they identify the message
        // being acknowledged.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
        tvError = inflate.findViewById(R.id.error_msg);
        // Only one login dialog exists at a time; any earlier one is closed before the new one is
        // built.
        if (Constant.LoginDialog != null) {
            Constant.LoginDialog.dismiss();
            Constant.LoginDialog = null;
        }


        dialog = new AlertDialog.Builder(this).create();
        // The serial port is closed whenever this dialog goes away, whether a successful login
        // dismisses it or the user cancels it.
        dialog.setOnDismissListener((dialogInterface) -> {
            SerialPortUtils.getInstance().closeSerialPort();
        });

        dialog.setOnShowListener((dialogInterface) -> {
            // The dialog is published to Constant.LoginDialog and the card listener is attached
            // only once the dialog is on screen, so no card read arrives before then.
            Constant.LoginDialog = dialog;
            SerialPortUtils.getInstance().setOnDataReceiveListener((data, len) -> {
                Log.d("", "进入数据监听事件中。。。" + data);
                // The read is moved onto the main thread because the code after it updates
                // tvError, opens dialogs and switches fragments.
                runOnUiThread(() -> {
                    if (loginstate == emp_login_msg) {
                        setMsgReadByCard(String.valueOf(id), data, AppInfo.deviceId, msgDialog, dialog);
                    } else {
                        preRequestLogin(data, loginstate, msgDialog);
                    }
                });
            });
        });
        // Clears any text from an earlier attempt, because tvError now belongs to the newly
        // inflated layout.
        tvError.setText("");
        dialog.setCancelable(true);
        dialog.show();
        // The layout is set after show() because AlertDialog installs its own content on first
        // show and would replace a view set earlier.
        dialog.getWindow().setContentView(inflate);
    }

    private void requestTemperature() {
        // A new Retrofit instance is built on every poll, so a changed Host.HOST takes effect on
        // the next cycle.
        EwiService service = new Retrofit.Builder()
                .baseUrl(Host.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(EwiService.class);
        service.tempRequest("Srv", "BaseInfo.svc", "QueryWeather").enqueue(new Callback<TempResBody>() {
            @Override
            public void onResponse(Call<TempResBody> call, Response<TempResBody> response) {
                // The title is updated only when the whole reply chain is present and today's
                // temperature is not empty. Otherwise the previous weather stays on screen.
                if (response != null && response.body() != null && response.body().d != null &&
                        response.body().d.Data != null && titleLineView != null && !TextUtils.isEmpty(response.body().d.Data.TodayTemp)) {

                    titleLineView.setTv_temperature(response.body().d.Data.TodayTemp);
                    titleLineView.setIv_weather_icon(response.body().d.Data.Icon);
                    titleLineView.setTv_weather(response.body().d.Data.WeatherInfo);

                }
                // Success and failure both reschedule. With TEMPLOOPER at 600, the next request
                // goes out 600000 ms later.
                requestHandler.sendEmptyMessageDelayed(TEMPERATURE, Host.TEMPLOOPER * 1000);
            }

            @Override
            public void onFailure(Call<TempResBody> call, Throwable t) {
                requestHandler.sendEmptyMessageDelayed(TEMPERATURE, Host.TEMPLOOPER * 1000);
            }
        });
    }

    private void initReplaceHandler() {
        // Other code posts Constant.ReplaceWhat with arg1 as the index to show and arg2 as the
        // index to hide. For example, arg1 3 and arg2 0 hides the main fragment and shows the
        // check fragment. The handler is bound to the main thread's looper because onResume runs
        // there.
        Constant.replaceFragmentHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == Constant.ReplaceWhat) {

                    currentFragmentIndex = msg.arg1;

                    replaceFragment(msg.arg2, msg.arg1);

                }
            }
        };
    }

    private void initHOST() {
        String updateHost = getSP("updatehost");
        if (!TextUtils.isEmpty(updateHost) && updateHost.startsWith("http://") && updateHost.endsWith("/")) {
            Host.UpdateHost = updateHost;
        }

        String host = getSP("keyhost");
        if (!TextUtils.isEmpty(host) && host.startsWith("http://") && host.endsWith("/")) {
            Host.HOST = host;
        }

        String ftphost = getSP("keyftphost");
        if (!TextUtils.isEmpty(ftphost)) {
            Host.FTPHOST = ftphost;
        }

        String ftpportandtables = getSP("keyftphostiptables");
        if (!TextUtils.isEmpty(ftpportandtables)) {
            try {
                // A value that is not a number leaves the default port setting unchanged.
                Host.FTPHOSTIPTABLES = Integer.parseInt(ftpportandtables);
            } catch (Exception ex) {

            }
        }


        String SerialPortAddress = getSP("serialportaddress");
        if (!TextUtils.isEmpty(SerialPortAddress)) {
            Host.SerialPortAddress = SerialPortAddress;
        }

        String HwCard = getSP("hwcard");
        if (!TextUtils.isEmpty(HwCard)) {
            Host.HwCard = HwCard;
        }

    }

    private String getSP(String key) {
        // Reads from the private preferences file "test". A missing key returns an empty string,
        // which initHOST treats as unset.
        SharedPreferences share = getSharedPreferences("test", Context.MODE_PRIVATE);
        return share.getString(key, "");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Key events pass through unchanged.
        return super.onKeyDown(keyCode, event);
    }

    private void replaceFragment(int hide, int show) {
        // Action 0 is the value the check fragment receives as showIndex when this form creates
        // it.
        replaceFragment(hide, show, 0);
    }

    public void replaceFragment(int hide, int show, int action) {

        // Any hide index outside 0 to 12 falls through the switch and leaves this default, so the
        // main fragment is hidden.
        Fragment hideFragment = mainFragment;

        switch (hide) {
            case 0:
                hideFragment = mainFragment;
                break;
            case 1:
                hideFragment = guideFragment;
                break;
            case 2:
                hideFragment = qulityFragment;
                break;
            case 3:
                hideFragment = checkFragment;
                break;
            case 4:
                hideFragment = deviceFragment;
                break;
            case 5:
                hideFragment = reportFragment;
                break;
            case 6:
                hideFragment = reviewFragment;
                break;
            case 7:
                hideFragment = matterFragment;
                break;
            case 8:
                hideFragment = mouldFragment;
                break;
            case 9:
                hideFragment = planFragment;
                break;
            case 10:
                hideFragment = attachmentFragment;
                break;
            case 11:
                hideFragment = personalTrainingFragment;
                break;
            case 12:
                hideFragment = clockInFragment;
                break;

        }

        // One transaction per call: it hides one fragment and adds or shows another. A show index
        // outside 0 to 11 matches no case, and the transaction is never committed.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        switch (show) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                    fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, mainFragment).commit();
                } else {
                    fragmentTransaction.hide(hideFragment).show(mainFragment).commit();
                }
                break;
            case 1:
                if (guideFragment == null) {
                    guideFragment = new WorkGuidelineFragment();
                    fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, guideFragment).commit();
                } else {
                    fragmentTransaction.hide(hideFragment).show(guideFragment).commit();
                }
                break;
            case 2:
                if (qulityFragment == null) {
                    qulityFragment = new QualityControlFragment();
                    fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, qulityFragment).commit();
                } else {
                    fragmentTransaction.hide(hideFragment).show(qulityFragment).commit();
                }
                break;
            case 3:
                if (checkFragment == null) {
                    checkFragment = new CheckFragment();
                    // action reaches the check fragment only on its first creation. Later calls
                    // just show the existing fragment and ignore action.
                    Bundle bundle = new Bundle();
                    bundle.putInt("showIndex", action);
                    checkFragment.setArguments(bundle);
                    fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, checkFragment).commit();
                } else {
                    fragmentTransaction.hide(hideFragment).show(checkFragment).commit();
                }
                break;
            case 4:
                // The camera and microphone permission request is made each time index 4 is shown,
                // whether or not the fragment already exists.
                PermissionUtils.permission("CAMERA", "MICROPHONE").request();

                if (deviceFragment == null) {
                    deviceFragment = new DeviceFragment();
                    fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, deviceFragment).commit();
                } else {
                    fragmentTransaction.hide(hideFragment).show(deviceFragment).commit();
                }


                break;
            case 5:
                if (reportFragment == null) {
                    reportFragment = new ReportFragment();
                    fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, reportFragment).commit();
                } else {
                    fragmentTransaction.hide(hideFragment).show(reportFragment).commit();
                }
                break;
            case 6:
                if (reviewFragment == null) {
                    reviewFragment = new ReviewFragment();
                    fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, reviewFragment).commit();
                } else {
                    fragmentTransaction.hide(hideFragment).show(reviewFragment).commit();
                }
                break;
            case 7:
                if (matterFragment == null) {
                    matterFragment = new MatterFragment();
                    fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, matterFragment).commit();
                } else {
                    fragmentTransaction.hide(hideFragment).show(matterFragment).commit();
                }
                break;
            case 8:
                if (mouldFragment == null) {
                    mouldFragment = new MouldFragment();
                    fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, mouldFragment).commit();
                } else {
                    fragmentTransaction.hide(hideFragment).show(mouldFragment).commit();
                }
                break;
            case 9:
                if (planFragment == null) {
                    planFragment = new PlanFragment();
                    fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, planFragment).commit();
                } else {
                    fragmentTransaction.hide(hideFragment).show(planFragment).commit();
                }
                break;
            case 10:
                if (attachmentFragment == null) {
                    attachmentFragment = new AttachmentFragment();
                    fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, attachmentFragment).commit();
                } else {
                    fragmentTransaction.hide(hideFragment).show(attachmentFragment).commit();
                }
                break;
            case 11:
                // Unlike the other indexes, the clock-in screen is removed and rebuilt on every
                // call, so it always starts from a new fragment for the user who just logged in.
                if (clockInFragment != null) {
                    fragmentTransaction.remove(clockInFragment);
                    clockInFragment = null;
                }
                clockInFragment = new ClockInFragment();
                fragmentTransaction.hide(hideFragment).add(R.id.frame_layout, clockInFragment).commit();

                break;
        }
    }

    public static void deleteDirectory(File file) {
        // Deletes depth-first: files first, then each directory once its children are gone,
        // because File.delete fails on a directory that is not empty. A path that is neither a
        // file nor a directory is left alone. Failed deletes are not reported.
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFile.length; i++) {
                deleteDirectory(childFile[i]);
            }
            file.delete();
            return;
        }
    }


    private void setMsgRead(String msgid, String UserID, String UserName) {
        // Reports a message as read for a user and only logs the outcome; nothing on screen
        // changes.
        EwiService service = new Retrofit.Builder().baseUrl(Host.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(EwiService.class);

        service.setMsgRead("Srv", "EWI.svc", "SetMsgRead", msgid, UserID, UserName)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        Log.d("SetMsgRead", "success");
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        Log.d("SetMsgRead", "onFailure");
                    }
                });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The state is saved by the base class alone; the fragment slots and the message chain are
        // not stored.
        super.onSaveInstanceState(outState);
    }

    /**
     * 刷卡设置消息已读
     *
     * @param card        读到的卡号
     * @param machineCode 设备唯一码
     */
    private void setMsgReadByCard(String msgId, String card, String machineCode,
                                  AlertDialog msgDialog, AlertDialog dialog) {

        // Sends the card for the shown message. Status 0 puts the card number and the server's
        // text into the dialog, and the dialog stays open for another read. Any other status
        // closes both dialogs and shows the next message. For three ids, showIndex goes 1, 2, 3,
        // and after the third read 3 is not less than 3, so the chain ends.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new LogHttpCat());

        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        EwiService service = new Retrofit.Builder().client(builder.build()).baseUrl(Host.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(EwiService.class);
        service.setMsgReadByCard("Srv", "EWI.svc", "SetMsgReadByCard", msgId, card, machineCode)
                .enqueue(new Callback<MsgReadByCardEntity>() {
                    @Override
                    public void onResponse(Call<MsgReadByCardEntity> call, Response<MsgReadByCardEntity> response) {


                        // an HTTP error has no body: shown as a failure
                        if (response.body() == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        MsgReadByCardEntity.D body = response.body().getD();
                        if (body.getStatus() == 0) {
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(card + body.getMsg());
                        } else {
                            dialog.dismiss();
                            msgDialog.dismiss();
                            if (showIndex < msgData.size()) {
                                showMachineMsg(msgData, showIndex++);
                            } else {
                                // Clearing the flag lets the next SENDMSG tick query the server
                                // again instead of postponing.
                                isShowMsgDialog = false;
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<MsgReadByCardEntity> call, Throwable t) {
                        // Any transport failure leaves the dialog open with a server-error text,
                        // so the user can swipe again.
                        if (t != null) {

                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText("服务器异常");
                        }

                    }
                });

    }


    /**
     * 查询设备消息
     */
    private void queryMachineMsg() {
        // Nothing is sent and nothing is rescheduled while MachineID is empty. The poll runs only
        // once asyncRequest has filled it and sent SENDMSG.
        if (MachineID != null && !MachineID.equals("")) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.addInterceptor(new LogHttpCat());

            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);

            EwiService service = new Retrofit.Builder().baseUrl(Host.HOST)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(EwiService.class);
            service.queryMachineMsg("Srv", "EWI.svc", "QueryMachineMsg", MachineID).enqueue(new Callback<Msg>() {
                @Override
                public void onResponse(Call<Msg> call, Response<Msg> response) {
                    if (response != null && response.body() != null && response.body().getD() != null
                            && response.body().getD().getData() != null) {
                        // A reply with messages starts a new chain at index 0 and raises
                        // isShowMsgDialog. An empty list changes nothing on screen.
                        msgData = response.body().getD().getData();

                        if (msgData.size() > 0) {
                            // 显示消息
                            showIndex = 0;
                            isShowMsgDialog = true;
                            showMachineMsg(msgData, showIndex++);
                        }
                    }
                    // Reschedules after Host.TENLOOPER seconds in every case. While the chain is
                    // open, RequestHandler only keeps delaying.
                    requestHandler.sendEmptyMessageDelayed(SENDMSG, Host.TENLOOPER * 1000);
                }

                @Override
                public void onFailure(Call<Msg> call, Throwable t) {
                    Log.d("QueryMachineMsg", "onFailure");
                    requestHandler.sendEmptyMessageDelayed(SENDMSG, Host.TENLOOPER * 1000);
                }
            });
        }
    }

    /**
     * 显示消息弹窗
     */
    private void showMachineMsg(List<Integer> msgData, int index) {
        // Shows the message page for msgData at index. For id 42 the URL is Host.HOST followed by
        // EWIWeb/MsgContent.aspx?id=42. The button opens the card dialog in message mode and
        // passes along this dialog and the id, so a successful read can close both.
        DialogUtil dialogUtil = new DialogUtil(MainActivity.this);
        dialogUtil.show(true, true,
                Host.HOST + "EWIWeb/MsgContent.aspx?id=" + msgData.get(index),
                (view, dialog) -> showLoginDialog(emp_login_msg, dialog, msgData.get(index))
        );
    }


    /**
     * 1、提前判断状态
     * 2、如果下班，询问是否需要下班
     */
    private void preRequestLogin(String card, int loginState, AlertDialog msgDialog) {
        // Asks the second server, Host.HOST3, about the card before logging in. A reply with code
        // 200 and a known employee leads to requestLogin. If the employee's state is 1, a
        // confirmation is asked first. Any other outcome leaves the card dialog open with an
        // explanatory text.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new LogHttpCat());
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl(Host.HOST3)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(builder.build())
                        .build();
        EwiService service = retrofit.create(EwiService.class);
        Call<LoginCallbackEntity> preLogin = service.EMPPreLogin(card);

        // Shows a progress message in the card dialog while the request is running.
        tvError.setVisibility(View.VISIBLE);
        tvError.setText("正在登录...");

        preLogin.enqueue(new Callback<LoginCallbackEntity>() {
            @Override
            public void onResponse(Call<LoginCallbackEntity> call, Response<LoginCallbackEntity> response) {

                if (response == null || response.body() == null) {
                    tvError.setText("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
                } else {
                    // A code other than 200 shows the server's own info text instead of the
                    // generic error.
                    if (response.body().getCode() != 200) {
                        tvError.setText(response.body().getInfo());
                    } else {
                        if (response.body().getData().getCode() == null) {
                            tvError.setText("员工不存在，卡号：" + card);
                        } else {
                            // State 1 asks the employee to confirm going off work; requestLogin
                            // runs only if OK is pressed, and Cancel does nothing more.
                            if (response.body().getData().getState() == 1) {

                                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                                        .setMessage(response.body().getData().getName() + "，是否下班？\n"
                                                + response.body().getData().getName() + "，Are you getting off work？")
                                        .setNegativeButton("cancel", null)
                                        .setPositiveButton("ok", (dialog1, which) -> {
                                            requestLogin(card, emp_login_normal, null);
                                        }).create();
                                dialog.show();

                                Window window = dialog.getWindow();

                                WindowManager.LayoutParams layoutParams = window.getAttributes();

                                // A fixed width of 360 pixels, not scaled by screen size or
                                // density.
                                layoutParams.width = 360;

                                layoutParams.gravity = Gravity.CENTER;

                                window.setAttributes(layoutParams);

                            } else {
                                requestLogin(card, emp_login_normal, null);
                            }
                            // The card dialog closes in both found-employee branches, which also
                            // closes the serial port through its dismiss listener.
                            MainActivity.this.dialog.dismiss();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginCallbackEntity> call, Throwable t) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
            }
        });

    }

    private void requestLogin(String card, int loginState, AlertDialog msgDialog) {
        // Performs the actual card login on Host.HOST3. On success it stores the user id, state
        // and name in Constant for the fragments. State 2 shows a clock-out notice. Any other
        // state opens a freshly built clock-in fragment over the main one.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new LogHttpCat());
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl(Host.HOST3)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(builder.build())
                        .build();
        EwiService service = retrofit.create(EwiService.class);
        Call<LoginCallbackEntity> loginCall = service.EMPLogin(card);

        tvError.setVisibility(View.VISIBLE);

        tvError.setText("正在登录...");

        loginCall.enqueue(new Callback<LoginCallbackEntity>() {
            @Override
            public void onResponse(Call<LoginCallbackEntity> call, Response<LoginCallbackEntity> response) {

                if (response == null || response.body() == null) {
                    tvError.setText("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
                } else {
                    if (response.body().getCode() != 200) {
                        tvError.setText(response.body().getInfo());
                    } else {
                        if (response.body().getData().getCode() == null) {
                            tvError.setText("员工不存在，卡号：" + card);
                        } else {

                            // The card dialog closes before the user is stored, so no further card
                            // read reaches this login.
                            MainActivity.this.dialog.dismiss();

                            Constant.UserID = response.body().getData().getUserID();
                            Constant.State = response.body().getData().getState();
                            Constant.UserName = response.body().getData().getName();

                            if (response.body().getData().getState() == 2) {
                                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                                        .setMessage(response.body().getData().getName() + "，下班打卡成功 \n" + response.body().getData().getName() + "，Clock Out")
                                        .setNegativeButton("ok", null).create();
                                dialog.show();

                                Window window = dialog.getWindow();

                                WindowManager.LayoutParams layoutParams = window.getAttributes();

                                // This dialog uses a fixed 260 pixels, while the face-login path
                                // in onActivityResult uses a third of the screen width.
                                layoutParams.width = 260;

                                layoutParams.gravity = Gravity.CENTER;

                                window.setAttributes(layoutParams);
                            } else {

                                replaceFragment(0, 11);

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginCallbackEntity> call, Throwable t) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
            }
        });
    }


    private void getNotifyMsg() {

        EwiService service = new Retrofit.Builder().baseUrl(Host.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(EwiService.class);
        service.getNotifyMsg("Srv", "EWI.svc", "EWINotifyMessage").enqueue(new Callback<EwiResBody>() {
            @Override
            public void onResponse(Call<EwiResBody> call, Response<EwiResBody> response) {
                if (response != null && response.body() != null &&
                        response.body().d != null && response.body().d.Data != null) {
                    Ewi data = response.body().d.Data;
                    handleMarqueeText(data.Msg);

                }
                requestHandler.sendEmptyMessageDelayed(SENDFLAG, Host.TENLOOPER * 1000);
            }

            @Override
            public void onFailure(Call<EwiResBody> call, Throwable t) {
                requestHandler.sendEmptyMessageDelayed(SENDFLAG, Host.TENLOOPER * 1000);
            }
        });
    }


    private void asyncRequest() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new LogHttpCat());

        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        EwiService service = new Retrofit.Builder().baseUrl(Host.HOST)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(EwiService.class);
        service.allMachineList("Srv", "EWI.svc", "EWILogin",
                AppInfo.deviceId, AppInfo.versionName).enqueue(new Callback<EwiResBody>() {
            @Override
            public void onResponse(Call<EwiResBody> call, Response<EwiResBody> response) {
                if (response != null && response.body() != null
                        && response.body().d != null && response.body().d.Data != null) {
                    Ewi data = response.body().d.Data;
                    MachineCode = data.MachineCode;
                    MachineID = data.MachineID;
                    // MachineID is set on the line above. The handler runs this message later on
                    // the same thread, so queryMachineMsg sees the new value.
                    requestHandler.sendEmptyMessage(SENDMSG);
                    AppInfo.PN = data.PN;
                    // The whole reply is kept in AppInfo, replacing the empty placeholder set in
                    // onCreate.
                    AppInfo.ewi = data;
                    CustName = data.CustName;
                    TerminalID = data.TerminalID;
                    FTPPath = data.FTPPath;
                    // For machine code M7 this gives /EWI/M7/EHS.jpg.
                    LBPicPath = EWIPATH + '/' + MachineCode + "/EHS.jpg";
                    MachineName = data.MachineName;
                    PO = data.PO;
                } else {
                    Toast.makeText(MainActivity.this, "设备未注册，请联系管理员。设备唯一码：" + AppInfo.deviceId, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<EwiResBody> call, Throwable t) {
                // tried again, as the other polls are, until the machine is registered
                requestHandler.postDelayed(() -> {
                    if (!isDestroyed()) asyncRequest();
                }, Host.TENLOOPER * 1000);
            }
        });
    }

    public void requestUpdate() {
        // Checks for a newer build on Host.UpdateHost using the app code and the current version
        // code. When the server says this is not the latest build, a toast appears and the APK
        // download starts unless one is already running. The check repeats every Host.UPDATELOOPER
        // seconds either way.
        EwiService service = new Retrofit.Builder().baseUrl(Host.UpdateHost)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(EwiService.class);

        service.updateVersion("Srv", "Base.svc", "CheckUpdate", Host.AppCode,
                String.valueOf(AppUtils.getAppVersionCode()))
                .enqueue(new Callback<UpdaeResBody>() {
                    @Override
                    public void onResponse(Call<UpdaeResBody> call, Response<UpdaeResBody> response) {
                        if (response != null && response.body() != null
                                && response.body().d != null && response.body().d.Data != null) {
                            Update data = response.body().d.Data;
                            if (data != null && !data.IsLast) {
                                // The toast appears on every check that finds a newer build, even
                                // while a download is already running.
                                Toast.makeText(MainActivity.this, "Downloding EWI.apk ... ", Toast.LENGTH_SHORT).show();
                                if (!isDownloading)
                                    downloadApk(Host.UpdateHost + response.body().d.Data.FileUrl);
                            }
                        }
                        requestHandler.sendEmptyMessageDelayed(UPDATEFLAG, Host.UPDATELOOPER * 1000);
                    }

                    @Override
                    public void onFailure(Call<UpdaeResBody> call, Throwable t) {
                        Toast.makeText(MainActivity.this, "更新接口异常，请联系维护人员 ！", Toast.LENGTH_SHORT).show();
                        requestHandler.sendEmptyMessageDelayed(UPDATEFLAG, Host.UPDATELOOPER * 1000);
                    }
                });
    }


    private void handleMarqueeText(List<String> msgs) {
        // A null or empty list leaves the current notices unchanged. Only the first two entries
        // are shown, and any others are ignored. A one-item list updates the first line and leaves
        // the second as it was.
        if (msgs == null || msgs.size() == 0) return;
        if (msgs.size() > 0) {
            titleLineView.setNoticeContent1(msgs.get(0));
        }
        if (msgs.size() > 1) {
            titleLineView.setNoticeContent2(msgs.get(1));
        }
    }


    @Override
    protected void onDestroy() {
        // Undoes what onCreate and downloadApk set up. removeCallbacksAndMessages with null drops
        // pending poll messages and the posted registration retries alike. Replies still in flight
        // are stopped by the isDestroyed checks.
        super.onDestroy();
        if (broadCastShutDown != null) {
            unregisterReceiver(broadCastShutDown);
        }
        SerialPortUtils.getInstance().closeSerialPort1();
        if (requestHandler != null) {
            requestHandler.removeCallbacksAndMessages(null);
        }

        if (contentObserver != null) {
            getContentResolver().unregisterContentObserver(contentObserver);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long mExitTime = 0;


    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms close the activity. For example, a press at 10000 ms shows
        // the toast. A press at 11500 ms is 1500 ms later, so it finishes. A press at 12500 ms
        // instead would show the toast again and restart the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "在按一次退出系统", Toast.LENGTH_LONG).show();
            mExitTime = System.currentTimeMillis();

        } else {
            finish();
        }
    }


    /**
     * Shown only during onCreate's setup; cleared in onDestroy.
     */
    private MaterialDialog loadingDialog;


    private class RequestHandler extends Handler {
        /**
         * Dispatches the poll codes on the main thread. SENDMSG is delayed again while a message
         * chain is open, so its list is not replaced before every message in it is read.
         */
        @Override
        public void handleMessage(Message msg) {
            // a poll answered after the page was closed goes no further
            if (isDestroyed()) return;
            switch (msg.what) {
                case SENDFLAG:
                    getNotifyMsg();
                    break;
                case TEMPERATURE:
                    requestTemperature();
                    break;
                case UPDATEFLAG:
                    requestUpdate();
                    break;
                case SENDMSG:
                    if (isShowMsgDialog) sendEmptyMessageDelayed(SENDMSG, Host.TENLOOPER * 1000);
                    else queryMachineMsg();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Observer for the latest APK download only. downloadApk replaces it, and onDestroy
     * unregisters it.
     */
    private ContentObserver contentObserver;

    private void downloadApk(String url) {
        // The flag is raised before anything can fail. The catch at the end lowers it again for
        // any exception other than the enqueue error handled inside.
        isDownloading = true;
        try {
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            // Removes stale failed and paused downloads on a separate thread, so this may finish
            // before or after the new request is queued.
            clearDownLoadApk(downloadManager);

            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle("EWI");
            // The file goes to the app's own external Downloads folder as EWI.apk.
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "EWI.apk");

            final long id;
            try {
                id = downloadManager.enqueue(request);
            } catch (IllegalArgumentException ex) {
                return;
            }

            // Only one observer is registered, watching the newest download id; an earlier one is
            // removed first.
            if (contentObserver != null) getContentResolver().unregisterContentObserver(contentObserver);
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, (contentObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor c = downloadManager.query(query);
                    if (c != null) {
                        if (c.moveToFirst()) {
                            int totalColumn = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                            int downloadedSoFarColumn = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                            int total = c.getInt(totalColumn);
                            int curr = c.getInt(downloadedSoFarColumn);
                            // a failed download ends too, so a later check downloads again
                            if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED
                                    || curr * 100 / total == 100) {
                                isDownloading = false;
                            }
                        }
                        c.close();
                    } else {
                        // A null cursor means the download cannot be tracked, so the flag is
                        // dropped and a later update check may start again.
                        isDownloading = false;
                    }
                }
            }));

        } catch (Exception ex) {
            isDownloading = false;
        }

    }

    private void clearDownLoadApk(DownloadManager mDownloadMgr) {
        // Runs one query per status on a background thread. setFilterByStatus replaces the
        // previous filter on the reused query, so the first pass removes failed downloads and the
        // second removes paused ones.
        new Thread(new Runnable() {
            @Override
            public void run() {

                int[] statusArr = new int[]{DownloadManager.STATUS_FAILED,
                        DownloadManager.STATUS_PAUSED};

                DownloadManager.Query baseQuery = new DownloadManager.Query();
                for (int i = 0; i < statusArr.length; i++) {
                    baseQuery.setFilterByStatus(statusArr[i]);
                    Cursor cursor = mDownloadMgr.query(baseQuery);
                    if (cursor != null) {
                        long downloadIdTemp = 0;
                        if (cursor.moveToFirst()) {
                            do {
                                downloadIdTemp = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                                mDownloadMgr.remove(downloadIdTemp);
                            } while (cursor.moveToNext());

                        }
                        cursor.close();
                    }
                }
            }

        }).start();
    }


    @SuppressLint({"InlinedApi"})
    public static void initScreenProperties(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metric);
        Constant.DESITY = metric.density;
        Constant.WIDTH = metric.widthPixels;
        Constant.HEIGHT = metric.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Constant.HEIGHT = (Integer) Display.class
                        .getMethod("getRawHeight").invoke(windowManager.getDefaultDisplay());
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class
                        .getMethod("getRealSize", Point.class)
                        .invoke(windowManager.getDefaultDisplay(),
                                realSize);
                Constant.HEIGHT = realSize.y;
            } catch (Exception e) {
            }
        }
        Constant.ToString();
    }

    public class ReceiveBroadCastShutDown extends BroadcastReceiver {
        /**
         * Forwards a card broadcast to the sidebar page. Each extra is escaped and placed in
         * single quotes. The argument order is currDownId, currDownType, downcode, funcode, then
         * cardNo, which differs from the order the extras are read.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            String cardNo = jsEscape(intent.getStringExtra("cardNo"));
            String currDownId = jsEscape(intent.getStringExtra("currDownId"));
            String currDownType = jsEscape(intent.getStringExtra("currDownType"));
            String downcode = jsEscape(intent.getStringExtra("downcode"));
            String funcode = jsEscape(intent.getStringExtra("funcode"));

            // A missing extra stays null, and string concatenation turns it into the text 'null'
            // inside the quotes.
            myWebView.loadUrl("javascript:GetSubmitterNfcid('" + currDownId + "','" + currDownType + "','" + downcode + "','" + funcode + "','" + cardNo + "');");

        }

        // 转义后再拼入 JavaScript 单引号字符串
        private String jsEscape(String value) {
            // Backslashes are doubled before quotes are escaped, so the backslash added before a
            // quote is not doubled again. For example, the two characters backslash and quote
            // become backslash, backslash, backslash, quote: an escaped backslash followed by an
            // escaped quote.
            if (value == null) return null;
            return value.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
        }
    }
}
