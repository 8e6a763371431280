/*
 * Shows a work-in-progress report page from the server in a web view. The back button asks the
 * shared handler to replace the fragment. The page is loaded on creation and again whenever the
 * fragment is shown. ButterKnife.bind must come before bindListener, because the listeners use the
 * bound views.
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
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.data.AppInfo;
import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MatterFragment extends Fragment {

    /**
     * Filled from AppInfo.ewi.MachineID when AppInfo.ewi is present, and otherwise left empty.
     */
    String id = "";

    @BindView(R.id.rg_opera)
    RadioGroup radioGroup;

    @BindView(R.id.webview)
    MyWebView webView;

    @BindView(R.id.back_matter)
    Button back_matter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_matter,container,false);
        ButterKnife.bind(this, view);
        bindListener();

        if (AppInfo.ewi!=null){
            id =  AppInfo.ewi.MachineID;
        }

        // The page lives on the server under Host.HOST rather than in the app's assets.
        webView.loadUrl(Host.HOST +"Report/TurnoverBoxCurInvEWS.html");

        return view;
    }

    /**
     * Reloads the report each time the fragment becomes visible again, so the figures are
     * refreshed after a hide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            webView.loadUrl(Host.HOST +"Report/TurnoverBoxCurInvEWS.html");
        }
    }

    private void bindListener(){

        back_matter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends what ReplaceWhat with arg1 0 and arg2 7, and leaves the switch itself to
                // the shared handler.
                Message message = new Message();
                message.what = Constant.ReplaceWhat;
                message.arg1 = 0;
                message.arg2 = 7;
                Constant.replaceFragmentHandler.sendMessage(message);
            }
        });

        // There is no isPressed check here, so a programmatic check also reloads the page. Any id
        // other than radio_WorkInProgress is ignored.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.radio_WorkInProgress:
                        webView.loadUrl(Host.HOST +"Report/TurnoverBoxCurInvEWS.html");
                        break;
                    default:
                        break;
                }
            }
        });

    }

}
