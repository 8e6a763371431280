/*
 * Shows a remote team shift-record page and, behind a permission check, a dialog that starts a
 * camera recording or opens past videos. onCreateView binds the views and listeners and loads the
 * page. onResume re-checks the team option, and onHiddenChanged reloads the page each time the
 * fragment reappears. The dialog is built lazily, reused while the view exists, and dismissed and
 * dropped in onDestroyView. The back button sends a replace message with arg2 set to 6.
 */
package selvaza.vojtech.ftpclient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.data.AppInfo;
import selvaza.vojtech.ftpclient.video.HistoryVideoActivity;
import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

public class ReviewFragment extends Fragment {
    /**
     * Built on first use by showVideoDialog and kept across calls; onDestroyView sets it back to
     * null so that a new view builds a fresh dialog.
     */
    private MaterialDialog videoDialog;
    @BindView(R.id.rg_opera)
    RadioGroup radioGroup;

    @BindView(R.id.back_review)
    Button back_review;


    @BindView(R.id.webview)
    MyWebView webView;

    String id = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review, container, false);
        ButterKnife.bind(this, view);
        bindListener();

        if(AppInfo.ewi != null){
            id = AppInfo.ewi.MachineID;
        }

        webView.loadUrl(Host.HOST2 + "MSFKanBan/page/PunchTheClock/TeamShiftRecord.html");
        return view;
    }

    /**
     * 返回时回到团队工作记录界面
     */
    @Override
    public void onResume() {
        super.onResume();
        // This check is programmatic, so the listener's isPressed test skips it and no page loads;
        // it only resets the selection.
        radioGroup.check(R.id.radio_team_work);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            webView.loadUrl(Host.HOST2 + "MSFKanBan/page/PunchTheClock/TeamShiftRecord.html");
        }
    }

    private void showVideoDialog() {
        if (videoDialog == null) {
            videoDialog = new MaterialDialog.Builder(getActivity())
                    .items(ArrayUtils.newArray("Start Record", "View video"))
                    .itemsCallback(((dialog, view, which, text) -> {
                        // which is the item index: 0 starts a recording, and any other index opens
                        // the history activity.
                        if (which == 0) {
                            FileUtils.createOrExistsDir(PathUtils.getExternalAppDataPath() + "/videos/");
                            // The file name is the current time in AppInfo.DATE_TIME_FORMATE2, so
                            // each recording gets its own file unless two start within the same
                            // formatted time.
                            String path = PathUtils.getExternalAppDataPath() + "/videos/" + TimeUtils.getNowString(TimeUtils.getSafeDateFormat(AppInfo.DATE_TIME_FORMATE2)) + ".mp4";
                            LogUtils.e(path);
                            File outFile = new File(path);
                            // The authority is the package name plus .fileprovider and must match
                            // a FileProvider declared for this app; the camera app writes to the
                            // returned content URI.
                            Uri outputFileUri = FileProvider.getUriForFile(getActivity(), AppUtils.getAppPackageName() + ".fileprovider", outFile);
                            Intent intent = new Intent();
                            // 指定开启系统录像的Action
                            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.addCategory("android.intent.category.DEFAULT");

                            // 指定录像的存储路径
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                            startActivityForResult(intent, 1000);
                        } else {
                            startActivity(new Intent(getActivity(), HistoryVideoActivity.class));
                        }
                    }))
                    .dismissListener(dialogInterface -> {
                        // Closing the dialog switches the selection back to the team option,
                        // whether or not an item was picked.
                        radioGroup.check(R.id.radio_team_work);
                    })
                    .build();
        }
        // Skips show when the reused dialog is already visible.
        if (!videoDialog.isShowing()) {
            videoDialog.show();
        }
    }

    private void bindListener() {
        back_review.setOnClickListener(view -> {
            Message message = new Message();
            message.what = Constant.ReplaceWhat;
            message.arg1 = 0;
            message.arg2 = 6;//返回上一级菜单标记
            Constant.replaceFragmentHandler.sendMessage(message);
        });

        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            View view = radioGroup.findViewById(checkedId);
            // Only user presses count here; check calls from onResume and from the dialog's
            // dismiss listener fall through without loading anything.
            if (view != null && view.isPressed()) {
                switch (checkedId) {
                    case R.id.radio_team_work:
                        webView.loadUrl(Host.HOST2 + "MSFKanBan/page/PunchTheClock/TeamShiftRecord.html");
                        break;
                    case R.id.radio_personal_work:
                        // The dialog opens only when every requested permission is granted; a
                        // partial grant shows a toast instead.
                        PermissionUtils.permission("CAMERA", "MICROPHONE")
                                .callback((isAllGranted, granted, deniedForever, denied) -> {
                                    if (isAllGranted) {
                                        showVideoDialog();
                                    } else {
                                        ToastUtils.showLong("无权限");
                                    }
                                })
                                .request();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps a shown dialog from outliving the view, and nulling it forces
        // showVideoDialog to build a new one.
        if (videoDialog != null) {
            videoDialog.dismiss();
            videoDialog = null;
        }
    }
}
