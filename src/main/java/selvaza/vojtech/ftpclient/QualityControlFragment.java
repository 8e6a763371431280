/*
 * Switches between PDF files under the FTP root path and bundled web pages for the current
 * machine, showing one of the two viewers at a time. isViewFile and filePath record what is on
 * screen so that onHiddenChanged can restore it: it re-shows the saved PDF or reloads the web
 * view. onCreateView opens a PDF first, then wires the back button, which sends arg2 2. Only user
 * presses on the radio group change the content.
 */
package selvaza.vojtech.ftpclient;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.data.AppInfo;
import selvaza.vojtech.ftpclient.video.ShowFileView;
import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class QualityControlFragment extends Fragment {

    @BindView(R.id.back_quality_control)
    Button back_quality_control;
    @BindView(R.id.rg_opera)
    RadioGroup radioGroup;
    @BindView(R.id.my_web_view)
    MyWebView webView;
    @BindView(R.id.pdf_view_quality_control)
    ShowFileView pdf_view_quality_control;
    /**
     * True while the PDF viewer is the shown content and false once a web page option is picked;
     * only onHiddenChanged reads it.
     */
    private boolean isViewFile = false;
    /**
     * Path of the PDF last shown, built as FTPRootPath/MachineCode/file name; for example, a root
     * of /ftp and a code of M1 give /ftp/M1/ followed by the fixed name.
     */
    private String filePath = "";

    /**
     * 重新显示时刷新当前文件或网页
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            if(isViewFile){
                pdf_view_quality_control.showFile(filePath);
            }else {
                webView.reload();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quality_control, container, false);
        ButterKnife.bind(this, view);

        // This starting state matches the radio_2 branch, so the first screen is the same PDF that
        // option opens.
        isViewFile = true;
        filePath = Host.FTPRootPath + "/" + AppInfo.ewi.MachineCode + "/检验指南.pdf";
        pdf_view_quality_control.setVisibility(View.VISIBLE);
        pdf_view_quality_control.showFile(filePath);

        back_quality_control.setOnClickListener(view1 -> {
            Message message = new Message();
            message.what = Constant.ReplaceWhat;
            message.arg1 = 0;
            message.arg2 = 2;//返回上一级菜单标记
            Constant.replaceFragmentHandler.sendMessage(message);
        });

        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            View view1 = radioGroup.findViewById(checkedId);
            // isPressed is true only for a user touch, so programmatic check calls change nothing
            // here.
            if (view1 != null && view1.isPressed()) {
                // Both viewers are hidden first, and each branch then makes only its own view
                // visible again.
                pdf_view_quality_control.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                switch (checkedId) {
                    case R.id.radio_3:
                        isViewFile = true;
                        filePath = Host.FTPRootPath + "/" + AppInfo.ewi.MachineCode + "/质量警示.pdf";
                        pdf_view_quality_control.showFile(filePath);
                        pdf_view_quality_control.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_2:
                        isViewFile = true;
                        filePath = Host.FTPRootPath + "/" + AppInfo.ewi.MachineCode + "/检验指南.pdf";
                        pdf_view_quality_control.showFile(filePath);
                        pdf_view_quality_control.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_spc:
                        isViewFile = false;
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl("file:///android_asset/MSFKanBan/index_new.html");
                        break;
                    case R.id.radio_machine_spc:
                        isViewFile = false;
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl("file:///android_asset/MSFKanBan/MachineSPC.html");
                        break;
                }
            }
        });

        return view;
    }
}
