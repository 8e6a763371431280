/*
 * Loads the home menu page from the app assets into a web view and gives the page a JavaScript
 * object whose clockIn asks the hosting MainActivity to open its login dialog in normal mode.
 */
package selvaza.vojtech.ftpclient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 首页菜单：1-10 经 android.gotoFragment 打开，打卡经 JSInterface.clockIn 打开刷卡框
 */
public class MainFragment extends Fragment {

    @BindView(R.id.my_web_view)
    MyWebView myWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Must run before myWebView is used, since the annotated field stays null until it is
        // bound from the inflated view.
        ButterKnife.bind(this, view);
        myWebView.loadUrl("file:///android_asset/MSFKanBan/main.html");
        myWebView.addJavascriptInterface(new JSInterface(), "JSInterface");
        return view;
    }

    public class JSInterface {
        @JavascriptInterface
        public void clockIn() {
            MainActivity mainActivity = (MainActivity) getActivity();
            // Methods called from JavaScript run off the main thread, so the dialog is posted to
            // the UI thread.
            mainActivity.runOnUiThread(() ->
                    mainActivity.showLoginDialog(MainActivity.emp_login_normal, null, 0));
        }
    }
}
