/*
 * Shows a bundled work-information page for the current machine and exposes a JavaScript bridge,
 * so the page can go back or open the file viewer activity. onCreateView loads the page and
 * registers JSInterface under the name JSInterface. onHiddenChanged reloads the page whenever the
 * fragment is shown again.
 */
package selvaza.vojtech.ftpclient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.data.AppInfo;
import selvaza.vojtech.ftpclient.video.ShowFileActivity;
import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ReportFragment extends Fragment {

    @BindView(R.id.my_web_view)
    MyWebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        ButterKnife.bind(this, view);
        webView.loadUrl("file:///android_asset/MSFKanBan/page/WorkInfo/index.html?machineid=" + AppInfo.ewi.MachineID);
        webView.addJavascriptInterface(new JSInterface(), "JSInterface");
        return view;
    }

    /**
     * 重新显示时重新加载页面
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            webView.loadUrl("file:///android_asset/MSFKanBan/page/WorkInfo/index.html?machineid=" + AppInfo.ewi.MachineID);
        }
    }

    public class JSInterface {
        @JavascriptInterface
        public void toBack() {
            // Reuses the back-button message shape, with arg2 set to 5 for this screen.
            Message message = new Message();
            message.what = Constant.ReplaceWhat;
            message.arg1 = 0;
            message.arg2 = 5;//返回上一级菜单标记
            Constant.replaceFragmentHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void toRepository() {
            startActivity(new Intent(getActivity(), ShowFileActivity.class));
        }
    }
}
