/*
 * Shows a bundled HTML page in a web view, passing AppInfo.deviceId as the deviceid query
 * parameter, and lets a radio group switch between a warning page and a to-do page. The back
 * button does not navigate by itself; it posts a message to Constant.replaceFragmentHandler, which
 * does the fragment swap. ButterKnife binds the views in onCreateView before the listeners are set
 * and the first page loads.
 */
package selvaza.vojtech.ftpclient;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.data.AppInfo;
import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class AttachmentFragment extends Fragment {

    @BindView(R.id.back_attachment)
    Button back_attachment;
    @BindView(R.id.webview)
    MyWebView webView;
    @BindView(R.id.rg_opera)
    RadioGroup radioGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment, container, false);
        // Binding must come before bindListener and loadUrl, because both use the bound fields,
        // which are null until then.
        ButterKnife.bind(this, view);
        bindListener();
        webView.loadUrl("file:///android_asset/MSFKanBan/page/AnDeng/ADWarn.html?deviceid=" + AppInfo.deviceId);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown again and reloads the warning page, whichever radio
        // button is checked.
        if (!hidden) {
            webView.loadUrl("file:///android_asset/MSFKanBan/page/AnDeng/ADWarn.html?deviceid=" + AppInfo.deviceId);
        }
    }

    private void bindListener() {
        back_attachment.setOnClickListener(view -> {
            Message message = new Message();
            // The handler reads what, arg1 and arg2 to decide which fragment replaces this one.
            message.what = Constant.ReplaceWhat;
            message.arg1 = 0;
            message.arg2 = 10;
            Constant.replaceFragmentHandler.sendMessage(message);
        });
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_andeng:
                    // Clearing the cache, disk files included, before each switch keeps a stale
                    // copy of the page from showing.
                    webView.clearCache(true);
                    webView.loadUrl("file:///android_asset/MSFKanBan/page/AnDeng/ADWarn.html?deviceid=" + AppInfo.deviceId);
                    break;
                case R.id.radio_taskMsg:
                    webView.clearCache(true);
                    webView.loadUrl("file:///android_asset/MSFKanBan/page/AnDeng/ADToDO.html?deviceid=" + AppInfo.deviceId);
                    break;
                default:
                    break;
            }
        });
    }
}
