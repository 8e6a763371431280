/*
 * Drives a training and testing screen. A radio-button menu picks what the content area shows:
 * either a local HTML page in the web view or a PDF under the FTP root in the file viewer. The
 * checked-change listener does the loading, but only for taps or gotoIndex, so every programmatic
 * check() elsewhere is paired with an explicit load. Two menu entries open a card login dialog
 * that posts the card number and device id through Retrofit. Success either opens the online task
 * flow, which hides the main menu until Back is pressed, or opens the practical-exam page. Loaded
 * pages call back through the Jump bridge to show or hide the learning and test buttons, and
 * onHiddenChanged restores the last content when the fragment is shown again.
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
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.EwiService;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.data.AppInfo;
import selvaza.vojtech.ftpclient.entity.PersonalTrainingLoginEntity;
import selvaza.vojtech.ftpclient.utils.LogHttpCat;
import selvaza.vojtech.ftpclient.video.ShowFileView;
import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CheckFragment extends Fragment {

    /**
     * Machine id appended as the machineid query parameter of the staff-skill page; stays empty
     * when AppInfo.ewi is null at view creation.
     */
    String id = "";

    @BindView(R.id.btn_complete_test)
    Button btn_complete_test;
    @BindView(R.id.rg_opera1)
    public RadioGroup radioGroup1;
    @BindView(R.id.back_check)
    Button btnBack;
    @BindView(R.id.list_check)
    ListView lvCheck;
    @BindView(R.id.next)
    Button btnNext;
    @BindView(R.id.my_web_view)
    MyWebView webView;
    public int pageIndex = 0;
    AlertDialog dialog;
    View layout;
    EditText etID;
    TextView tvError;
    TextView tvTitle;

    @BindView(R.id.radio_dbtb)
    RadioButton radioDBTB;
    @BindView(R.id.radio_guide)
    RadioButton radioGuide;
    @BindView(R.id.radio_video)
    RadioButton radio_video;
    @BindView(R.id.radio_skill)
    RadioButton radio_skill;
    @BindView(R.id.radio_staff)
    RadioButton radio_staff;
    @BindView(R.id.radio_check)
    RadioButton radio_check;
    @BindView(R.id.radio_learn_over)
    RadioButton radio_learn_over;
    @BindView(R.id.radio_start_test)
    RadioButton radio_start_test;
    @BindView(R.id.radio_back_main)
    RadioButton radio_back_main;
    @BindView(R.id.radio_out_test)
    RadioButton radio_out_test;
    @BindView(R.id.pdf_view_check)
    ShowFileView pdf_view_check;
    @BindView(R.id.radio_PracticalExam)
    RadioButton radio_PracticalExam;
    @BindView(R.id.iv_lbpicpath)
    ImageView iv_lbpicpath;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;

    /**
     * Employee code from the online-test login, passed to task.html as userCode; cleared each time
     * the online-test entry is tapped.
     */
    private String UserCode = "";
    /**
     * True while the online-test flow has hidden the main menu entries; Back then restores them
     * instead of leaving the fragment.
     */
    private boolean isVisibility = false;
    /**
     * Whether the content area last showed a PDF, with filePath holding that file, so
     * onHiddenChanged can reopen the same document.
     */
    private boolean isViewFile = false;
    private String filePath = "";

    /**
     * Read by the login dialog's dismiss listener: while true, dismissing the dialog clears the
     * menu selection.
     */
    private boolean isClearChecked = true;
    // Set while gotoIndex checks a button, so the listener loads its content as for a tap.
    private boolean isGotoIndex = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check, container, false);
        ButterKnife.bind(this, view);
        if (AppInfo.ewi != null)
            id = AppInfo.ewi.MachineID;
        bindListener();
        // The learn, test, back-to-main and out-test entries stay hidden until a page reports
        // through the Jump bridge that its flow has reached them.
        radio_learn_over.setVisibility(View.GONE);
        radio_start_test.setVisibility(View.GONE);
        radio_back_main.setVisibility(View.GONE);
        radio_out_test.setVisibility(View.GONE);
        // The check() calls here are programmatic, so the listener loads nothing and each branch
        // loads its own content. The bridge is registered as jump in both branches, even when the
        // web view starts hidden.
        if (Constant.isDBTB) {
            webView.setVisibility(View.GONE);
            webView.addJavascriptInterface(new Jump(), "jump");
            pdf_view_check.setVisibility(View.VISIBLE);
            radioGroup1.check(R.id.radio_dbtb);
            filePath = Host.FTPRootPath + "/DBTB.pdf";
            isViewFile = true;
            pdf_view_check.showFile(filePath);
        } else {
            radioGroup1.check(R.id.radio_staff);
            webView.loadUrl("file:///android_asset/MSFKanBan/page/PersonalTraining/EmpSkill.html?machineid=" + id);
            webView.addJavascriptInterface(new Jump(), "jump");
            isViewFile = false;
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On showing, the DBTB flag wins; otherwise the last PDF is reopened, or the staff entry
        // is reselected and its page reloaded by hand, since check() here is not a press. On
        // hiding, the flag is reset, so a later show returns to the remembered content unless the
        // flag is set again first.
        if (!hidden) {
            if (Constant.isDBTB) {
                webView.setVisibility(View.GONE);
                pdf_view_check.setVisibility(View.VISIBLE);
                radioGroup1.check(R.id.radio_dbtb);
                filePath = Host.FTPRootPath + "/DBTB.pdf";
                isViewFile = true;
                pdf_view_check.showFile(filePath);
            } else {
                if (isViewFile) {
                    pdf_view_check.showFile(filePath);
                } else {
                    radioGroup1.check(R.id.radio_staff);
                    webView.loadUrl("file:///android_asset/MSFKanBan/page/PersonalTraining/EmpSkill.html?machineid=" + id);
                }
            }
        } else {
            Constant.isDBTB = false;
        }
    }

    private void bindListener() {
        btnBack.setOnClickListener(v -> {
            // After an online login, the first Back press restores the menu and the staff page.
            // setChecked from here is not a press on that button, so the page is loaded
            // explicitly. Otherwise Back asks the handler in Constant to replace this fragment,
            // with arg1 0 and arg2 3.
            if (isVisibility) {
                radioGroup1.clearCheck();
                radioGuide.setVisibility(View.VISIBLE);
                radioDBTB.setVisibility(View.VISIBLE);
                radio_staff.setVisibility(View.VISIBLE);
                radio_video.setVisibility(View.VISIBLE);
                radio_check.setVisibility(View.VISIBLE);
                radio_skill.setVisibility(View.VISIBLE);
                radio_PracticalExam.setVisibility(View.VISIBLE);
                radio_staff.setChecked(true);
                webView.loadUrl("file:///android_asset/MSFKanBan/page/PersonalTraining/EmpSkill.html?machineid=" + id);
                isVisibility = false;
            } else {
                radioGroup1.clearCheck();
                Message message = new Message();
                message.what = Constant.ReplaceWhat;
                message.arg1 = 0;
                message.arg2 = 3;
                Constant.replaceFragmentHandler.sendMessage(message);
            }
        });
        // Hides the whole menu and shows the task page without a user code; nothing in this class
        // makes the menu visible again.
        btn_complete_test.setOnClickListener(v -> {
            radioGroup1.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("file:///android_asset/MSFKanBan/page/PersonalTraining/task.html");
        });
        radioGroup1.setOnCheckedChangeListener((group, checkedId) -> {
            // clearCheck() reports checkedId -1, for which findViewById returns null, so clearing
            // the group never reaches the switch.
            View rb = radioGroup1.findViewById(checkedId);
            // The branch runs only for taps and gotoIndex: a check() made elsewhere in code leaves
            // isPressed() false, so it moves the selection without loading anything or touching
            // the panels.
            if (rb != null && (rb.isPressed() || isGotoIndex)) {
                // All content panels are hidden first, so each case only has to show the one it
                // uses.
                rl_video.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                pdf_view_check.setVisibility(View.GONE);
                ll_check.setVisibility(View.GONE);
                // Every tap re-arms clearing, so closing the login dialog without logging in
                // clears the selection again. Only a successful login (toTask, or the on-site test
                // login) turns this off.
                isClearChecked = true;
                switch (checkedId) {
                    // Online test: the dialog logs in, and on success toTask takes over the
                    // content area.
                    case R.id.radio_check:
                        UserCode = "";
                        showLoginDialog(2);
                        break;
                    // The learn-over, start-test and out-test entries run functions of the page
                    // already loaded instead of loading a new one, clearing the web view cache
                    // first.
                    case R.id.radio_learn_over:
                        webView.setVisibility(View.VISIBLE);
                        isViewFile = false;
                        webView.clearCache(true);
                        webView.loadUrl("javascript:learnOver()");
                        break;
                    case R.id.radio_start_test:
                        webView.setVisibility(View.VISIBLE);
                        isViewFile = false;
                        webView.clearCache(true);
                        webView.loadUrl("javascript:startTest()");
                        break;
                    // Unchecks itself and the learn entry so that they fire again on the next tap,
                    // and returns the test-flow buttons to their hidden state with Back shown.
                    case R.id.radio_back_main:
                        webView.setVisibility(View.VISIBLE);
                        isViewFile = false;
                        webView.clearCache(true);
                        webView.loadUrl("file:///android_asset/MSFKanBan/page/PersonalTraining/task.html");
                        radio_back_main.setChecked(false);
                        radio_learn_over.setChecked(false);
                        radio_learn_over.setVisibility(View.GONE);
                        radio_start_test.setVisibility(View.GONE);
                        radio_back_main.setVisibility(View.GONE);
                        btnBack.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_out_test:
                        webView.setVisibility(View.VISIBLE);
                        isViewFile = false;
                        webView.clearCache(true);
                        webView.loadUrl("javascript:outTest()");
                        break;
                    // Staff-skill page, the same load used at creation, on re-show and on Back.
                    case R.id.radio_staff:
                        webView.setVisibility(View.VISIBLE);
                        isViewFile = false;
                        webView.loadUrl("file:///android_asset/MSFKanBan/page/PersonalTraining/EmpSkill.html?machineid=" + id);
                        break;
                    case R.id.radio_guide:
                        pdf_view_check.setVisibility(View.VISIBLE);
                        // With a root of /ftp and machine code M1, the path is /ftp/M1/ followed
                        // by the file name; when AppInfo.ewi is null, the folder is empty and the
                        // path becomes /ftp// followed by the file name.
                        filePath = Host.FTPRootPath + "/" + (AppInfo.ewi == null ? "" : AppInfo.ewi.MachineCode) + "/安全规范.pdf";
                        isViewFile = true;
                        pdf_view_check.showFile(filePath);
                        break;
                    case R.id.radio_dbtb:
                        pdf_view_check.setVisibility(View.VISIBLE);
                        filePath = Host.FTPRootPath + "/DBTB.pdf";
                        isViewFile = true;
                        pdf_view_check.showFile(filePath);
                        break;
                    // Practical exam: only the dialog opens here; the exam page loads after a
                    // successful card login.
                    case R.id.radio_PracticalExam:
                        showLoginDialog(1);
                        break;
                    case R.id.radio_video:
                        pdf_view_check.setVisibility(View.VISIBLE);
                        filePath = Host.FTPRootPath + "/" + (AppInfo.ewi == null ? "" : AppInfo.ewi.MachineCode) + "/培训资料.pdf";
                        isViewFile = true;
                        pdf_view_check.showFile(filePath);
                        break;
                    // Unlike the guide and video files, the skill matrix and DBTB files sit
                    // directly in the FTP root, not in a machine folder.
                    case R.id.radio_skill:
                        pdf_view_check.setVisibility(View.VISIBLE);
                        filePath = Host.FTPRootPath + "/员工技能矩阵.pdf";
                        isViewFile = true;
                        pdf_view_check.showFile(filePath);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void gotoIndex(int checkId) {
        // May be called off the main thread, so view changes are posted to the UI thread. Only 3,
        // 2 and 0 select a button and load its content; any other value just clears the selection.
        getActivity().runOnUiThread(() -> {
            // The flag is set around the check() calls because the listener runs synchronously
            // inside check(); resetting it afterwards keeps later programmatic checks silent.
            // Example: gotoIndex(3) clears the group, then checks DBTB, and the listener shows
            // DBTB.pdf.
            isGotoIndex = true;
            radioGroup1.clearCheck();
            if (checkId == 3) {
                isViewFile = true;
                radioGroup1.check(R.id.radio_dbtb);
            } else if (checkId == 2) {
                isViewFile = true;
                radioGroup1.check(R.id.radio_guide);
            } else if (checkId == 0) {
                isViewFile = false;
                radioGroup1.check(R.id.radio_staff);
            }
            isGotoIndex = false;
        });
    }


    /**
     * Opens the card dialog and at once sends a login for Host.HwCard: type 0 and 1 use the
     * on-site login, and any other type the online one. Type 1 comes from the practical-exam
     * entry, 2 from the online-test entry and 0 from a page through showCardDialog.
     */
    public void showLoginDialog(int type) {
        // The dialog, its layout and its listeners are built on first use and then reused, so
        // etID, tvError and tvTitle refer to the same views across logins.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity()).create();
            layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_login, null);
            etID = layout.findViewById(R.id.login_id);
            tvError = layout.findViewById(R.id.error_msg);
            tvTitle = layout.findViewById(R.id.title);
            dialog.setOnDismissListener(dialog -> {
                if (isClearChecked)
                    radioGroup1.clearCheck();
            });
            // Each time the dialog is shown, it is stored in Constant.LoginDialog.
            dialog.setOnShowListener(dialogInterface -> {
                Constant.LoginDialog = dialog;
            });
        }
        // Clears the previous attempt's message; the title is reset on every open.
        tvError.setText("");
        tvTitle.setText("请刷考试人员工卡");
        // Cancelable, so the user can close it without logging in; the dismiss listener then
        // clears the selection unless a login has succeeded.
        dialog.setCancelable(true);
        dialog.show();
        // Window size and gravity are set after show(); the width is half the display width, for
        // example 640 on a 1280-wide display.
        Window mWindow = dialog.getWindow();
        Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mWindow.getAttributes();
        p.width = mDisplay.getWidth() / 2;
        p.gravity = Gravity.CENTER;
        mWindow.setAttributes(p);
        dialog.getWindow().setContentView(layout);

        if (type == 1 || type == 0) {
            requestOnSiteTestLogin(type, Host.HwCard);
        } else {
            requestOnlineTestLogin(Host.HwCard);
        }
    }

    /**
     * Runs after a successful online login. It hides every main menu entry, loads the task page
     * with the employee code, and sets isVisibility so Back restores the menu. Checking
     * radio_check is programmatic, so the listener stays out, and isClearChecked false keeps a
     * later dismiss from clearing that selection.
     */
    private void toTask() {
        radioGuide.setVisibility(View.GONE);
        radioDBTB.setVisibility(View.GONE);
        radio_staff.setVisibility(View.GONE);
        radio_skill.setVisibility(View.GONE);
        radio_video.setVisibility(View.GONE);
        radio_check.setVisibility(View.GONE);
        radio_PracticalExam.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        isViewFile = false;
        webView.clearCache(true);
        webView.loadUrl("file:///android_asset/MSFKanBan/page/PersonalTraining/task.html?userCode=" + UserCode);
        radioGroup1.check(R.id.radio_check);
        isClearChecked = false;
        isVisibility = true;
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal.
     */
    private static String escapeJs(Object value) {
        // Backslashes are doubled before quotes are escaped; the reverse order would double the
        // backslash just added. Example: a'b\c becomes a\'b\\c. A null value becomes the text
        // null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 卡号登陆
     */
    private void requestOnSiteTestLogin(int type, String pCardID) {
        // A new client and Retrofit instance are built for every request, with HTTP logging and
        // 30-second connect, read and write timeouts.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        //添加拦截器
        okHttpClient.addInterceptor(new LogHttpCat());
        okHttpClient.connectTimeout(30, TimeUnit.SECONDS);
        okHttpClient.readTimeout(30, TimeUnit.SECONDS);
        okHttpClient.writeTimeout(30, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Host.HOST3 + "MSF/EWS/Login/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();
        EwiService service = retrofit.create(EwiService.class);
        // The request body is this object as a JSON string, carrying the card number as rfid and
        // this device's id.
        LoginUserEntity loginUserEntity = new LoginUserEntity();
        loginUserEntity.setRfid(pCardID);
        loginUserEntity.setDeviceid(AppInfo.deviceId);
        Log.e("http->", GsonUtils.toJson(loginUserEntity));
        Call<PersonalTrainingLoginEntity> call = service.cardLogin(GsonUtils.toJson(loginUserEntity));
        // Shows a progress message inside the dialog until a callback replaces it.
        tvError.setVisibility(View.VISIBLE);
        tvError.setText("正在登录...");
        call.enqueue(new Callback<PersonalTrainingLoginEntity>() {
            @Override
            public void onResponse(Call<PersonalTrainingLoginEntity> call, Response<PersonalTrainingLoginEntity> response) {
                if (response == null || response.body() == null) {
                    tvError.setText("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
                } else {
                    if (response.body().getCode() != 200) {
                        tvError.setText(response.body().getInfo());
                    } else {
                        if (response.body().getData().getCode() == null) {
                            tvError.setText("员工不存在，卡号：" + pCardID);
                        } else {
                            // Cleared before dismiss so that the dismiss listener keeps the
                            // selection.
                            isClearChecked = false;
                            dialog.dismiss();
                            PersonalTrainingLoginEntity.Data data = response.body().getData();
                            webView.setVisibility(View.VISIBLE);
                            // Type 0, requested by a page, hands the candidate to the page already
                            // loaded; type 1 loads the exam page with the same fields as query
                            // parameters. Both then check the practical-exam entry without
                            // triggering the listener.
                            if (type == 0) {
                                isViewFile = false;
                                webView.loadUrl("javascript:setCandidateInfo('" + escapeJs(data.getUserID()) + "','" + escapeJs(data.getName()) + "','" + escapeJs(data.getCode()) + "','" + escapeJs(data.getF_HeadIcon()) + "')");
                                radioGroup1.check(R.id.radio_PracticalExam);
                            } else if (type == 1) {
                                isViewFile = false;
                                webView.loadUrl("file:///android_asset/MSFKanBan/page/PracticalExamination/Index.html?" + "userid=" + data.getUserID() + "&" + "username=" + data.getName() + "&" + "usercode=" + data.getCode() + "&" + "imgtype=" + data.getF_HeadIcon());
                                radioGroup1.check(R.id.radio_PracticalExam);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PersonalTrainingLoginEntity> call, Throwable t) {
                // On a network failure the dialog stays open with the error shown, and the id
                // field is emptied.
                etID.setText("");
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
            }
        });
    }

    /**
     * 卡号登陆
     */
    private void requestOnlineTestLogin(String pCardID) {
        // Sends the same request as the on-site login; only success differs: the employee code is
        // kept and toTask opens the task flow.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        //添加拦截器
        okHttpClient.addInterceptor(new LogHttpCat());
        okHttpClient.connectTimeout(30, TimeUnit.SECONDS);
        okHttpClient.readTimeout(30, TimeUnit.SECONDS);
        okHttpClient.writeTimeout(30, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Host.HOST3 + "MSF/EWS/Login/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();
        EwiService service = retrofit.create(EwiService.class);
        LoginUserEntity loginUserEntity = new LoginUserEntity();
        loginUserEntity.setRfid(pCardID);
        loginUserEntity.setDeviceid(AppInfo.deviceId);
        Log.e("http->", GsonUtils.toJson(loginUserEntity));
        Call<PersonalTrainingLoginEntity> call = service.cardLogin(GsonUtils.toJson(loginUserEntity));
        tvError.setVisibility(View.VISIBLE);
        tvError.setText("正在登录...");
        call.enqueue(new Callback<PersonalTrainingLoginEntity>() {
            @Override
            public void onResponse(Call<PersonalTrainingLoginEntity> call, Response<PersonalTrainingLoginEntity> response) {
                if (response == null || response.body() == null) {
                    tvError.setText("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
                } else {
                    if (response.body().getCode() != 200) {
                        tvError.setText(response.body().getInfo());
                    } else {
                        if (response.body().getData().getCode() == null) {
                            tvError.setText("员工不存在，卡号：" + pCardID);
                        } else {
                            dialog.dismiss();
                            // Saved before toTask, which builds the task URL from it.
                            UserCode = response.body().getData().getCode();
                            toTask();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PersonalTrainingLoginEntity> call, Throwable t) {
                etID.setText("");
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员");
            }
        });
    }

    /**
     * Methods the loaded pages call under the name jump. They run on a WebView thread, not the
     * main thread, so each one posts its view changes to the UI thread. Together they switch the
     * visible test-flow buttons as a page moves between learning, testing, result and task list;
     * Back is hidden while learning, testing or showing a result.
     */
    public class Jump {

        @JavascriptInterface
        public void toLearn() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    radio_learn_over.setVisibility(View.VISIBLE);
                    radio_start_test.setVisibility(View.VISIBLE);
                    radio_back_main.setVisibility(View.GONE);
                    btnBack.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void toTest() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unchecking the start entry lets the same button fire the listener again on a
                    // later tap.
                    radio_start_test.setChecked(false);
                    radio_learn_over.setVisibility(View.GONE);
                    radio_start_test.setVisibility(View.GONE);
                    radio_back_main.setVisibility(View.GONE);
                    btnBack.setVisibility(View.GONE);
                    radio_out_test.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void toTask() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unchecks learn-over so it can fire again, and brings Back back now that the
                    // page is on the task list.
                    radio_learn_over.setChecked(false);
                    radio_learn_over.setVisibility(View.GONE);
                    radio_start_test.setVisibility(View.GONE);
                    btnBack.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void testToTask() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Leaving a test hides every test-flow button and restores Back.
                    radio_out_test.setChecked(false);
                    radio_learn_over.setVisibility(View.GONE);
                    radio_start_test.setVisibility(View.GONE);
                    radio_back_main.setVisibility(View.GONE);
                    radio_out_test.setVisibility(View.GONE);
                    btnBack.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void toResult() {
            // Leaves back-to-main as the only way out of a result; tapping it loads task.html and
            // restores Back.
            getActivity().runOnUiThread(() -> {
                radio_learn_over.setVisibility(View.GONE);
                radio_start_test.setVisibility(View.GONE);
                radio_back_main.setVisibility(View.VISIBLE);
                radio_out_test.setVisibility(View.GONE);
                btnBack.setVisibility(View.GONE);
            });
        }

        @JavascriptInterface
        public void showToast(String msg) {
            getActivity().runOnUiThread(() -> {
                // Shown centred on screen, using this fragment's context.
                Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            });
        }

        @JavascriptInterface
        public void showCardDialog() {
            // Opens the card dialog with type 0, whose success calls setCandidateInfo on the page
            // already loaded.
            ThreadUtils.runOnUiThread(() -> showLoginDialog(0));
        }
    }

    /**
     * Login request body. Gson takes the JSON keys deviceid and rfid from the field names, so
     * renaming a field changes the request.
     */
    public static class LoginUserEntity {
        private String deviceid;
        private String rfid;

        public String getRfid() {
            return rfid;
        }

        public void setRfid(String rfid) {
            this.rfid = rfid;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }
    }
}
