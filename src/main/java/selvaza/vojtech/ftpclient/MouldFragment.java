/*
 * Shows one remote stock page in a web view and sends a back message to the shared
 * fragment-replacing handler. onCreateView inflates the layout and binds the views, then attaches
 * the listeners and loads the page. onHiddenChanged reloads the same page each time the fragment
 * becomes visible again. The radio group has one handled option, and it reloads that same page
 * too. The machine ID is copied into id only when AppInfo.ewi is set; otherwise id stays empty.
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
import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MouldFragment extends Fragment {

    @BindView(R.id.rg_opera)
    RadioGroup radioGroup;
    @BindView(R.id.back_module)
    Button back_module;
    @BindView(R.id.webview)
    MyWebView webView;

    String id = "";
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mould, container, false);
        // ButterKnife.bind must run before bindListener, because until it does, radioGroup,
        // back_module and webView are null and the listener setup would throw.
        ButterKnife.bind(this, view);
        bindListener();

        // Unlike PlanFragment, this reads AppInfo.ewi only when it is non-null.
        if(AppInfo.ewi != null){
            id = AppInfo.ewi.MachineID;
        }

        webView.loadUrl(Host.HOST2 + "MSFKanBan/page/MoldCabinet/stock.html");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            webView.loadUrl(Host.HOST2 + "MSFKanBan/page/MoldCabinet/stock.html");
        }
    }

    private void bindListener() {

        back_module.setOnClickListener(view -> {
            Message message = new Message();
            // This is the same what code as the other fragments' back buttons; only arg2
            // differs, and it is 8 here.
            message.what = Constant.ReplaceWhat;
            message.arg1 = 0;
            message.arg2 = 8;//返回上一级菜单标记
            Constant.replaceFragmentHandler.sendMessage(message);
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.radio_mould_stock:
                        webView.loadUrl(Host.HOST2 + "MSFKanBan/page/MoldCabinet/stock.html");
                        break;
                }
            }
        });
}
}
