/*
 * Shows the punch-the-clock web page for the current user and lets the page ask the app to switch
 * fragments. onCreateView loads the page with the user's id, state and name taken from the shared
 * Constant fields. It then exposes a JavaScript bridge named "JSInterface" whose toMain posts a
 * replace request to the shared fragment handler.
 */
package selvaza.vojtech.ftpclient;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.view.MyWebView;

import com.blankj.utilcode.util.LogUtils;

public class ClockInFragment extends Fragment {

    MyWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clock_in,container,false);
        webView = view.findViewById(R.id.webview);
        LogUtils.e("UserID->"+ Constant.UserID);
        LogUtils.e("State->"+ Constant.State);
        LogUtils.e("UserName->"+ Constant.UserName);
        // The query values are concatenated as they are, with no URL encoding. A name containing &
        // or spaces therefore reaches the page altered.
        webView.loadUrl(Host.HOST2 +"MSFKanBan/page/PunchTheClock/Process.html?UserID="+Constant.UserID+"&State="+Constant.State+"&UserName="+Constant.UserName);
        webView.addJavascriptInterface(new ClockInJSInterface(),"JSInterface");

        return view;
    }

    /**
     * Its public annotated methods are callable from the page's JavaScript as
     * JSInterface.method().
     */
    public class ClockInJSInterface{

        /**
         * The WebView calls bridge methods off the main thread, so this only posts a Message (what
         * ReplaceWhat, arg1 0, arg2 12) to the shared handler and leaves the fragment switch to
         * it.
         */
        @JavascriptInterface
        public void toMain(){
            Message message = new Message();
            message.what = Constant.ReplaceWhat;
            message.arg1 = 0;
            message.arg2 = 12;
            Constant.replaceFragmentHandler.sendMessage(message);
        }
    }

}
