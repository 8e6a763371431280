/*
 * A WebView that sets itself up in its constructor. It adds a thin progress bar as a child,
 * enables JavaScript, zoom, DOM storage and an app cache in the app's cache directory, and clears
 * the cache. It keeps every navigation inside the view and registers JavaScriptinterface under
 * "android". The chrome client drives the progress bar, showing it again when a new load starts
 * after an earlier one finished.
 */
package selvaza.vojtech.ftpclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import selvaza.vojtech.ftpclient.MainActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;

public class MyWebView extends WebView {
    private Context mContext ;

    public MyWebView(Context context){
       // Passes null attributes so that both constructors share the setup below.
       this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context ;
        final ProgressBar mprogressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 10 pixels high, added as a child of the WebView so that it is drawn over
        // the page content.
        mprogressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
        mprogressBar.setProgress(0);
        this.addView(mprogressBar) ;
        WebSettings webSetting = getSettings();
        // 设置与Js交互的权限
        webSetting.setJavaScriptEnabled(true);
        // 支持缩放
        webSetting.setSupportZoom(true);
        //将图片调整到适合webview的大小
        webSetting.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSetting.setLoadWithOverviewMode(true);
        //设置webview自适应屏幕大小的方式
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //启用应用缓存
        webSetting.setAppCacheEnabled(true);
        //自动加载图片
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //多窗口
        webSetting.setSupportMultipleWindows(true);
        //设置字符编码
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        //允许访问文件
        webSetting.setAllowContentAccess(true);
        // Clears cached resources, including disk files, on every construction; the cache is
        // shared by the app's WebViews, so any other instance loses it too.
        clearCache(true);

        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setAppCacheEnabled(true) ;
        // Points the app cache at the application's cache directory.
        String appCacheDir = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        this.getSettings().setAppCachePath(appCacheDir);

        //支持读取本地文件SDCArd文件读取
        getSettings().setAllowFileAccess(true);

        //如果不设置WebViewClient，请求会跳转系统浏览器
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String bUrl) {
                // Loading the URL here and returning true keeps every link inside this view rather
                // than handing it to a browser.
                view.loadUrl(bUrl);
                return true;
            }
        });

        //监听进度条
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value re-shows it if hidden and updates it,
                // so a page that reports 10 after an earlier one finished makes the bar visible
                // again at 10.
                if (newProgress == 100) {
                    //加载完成之后进度条消失
                    mprogressBar.setVisibility(View.GONE);
                } else {
                    // 显示
                    if (mprogressBar.getVisibility() == View.GONE) {
                        mprogressBar.setVisibility(View.VISIBLE);
                    }
                    //更新加进度
                    mprogressBar.setProgress(newProgress);
                }
            }
        });
        //注册js接口
        this.addJavascriptInterface(new JavaScriptinterface(mContext),"android");

    }

    /**
     * Bridge object holding a WebView. goBack posts to the UI thread and switches MainActivity
     * from its current fragment with the arguments 0, 0, and showToast shows a short toast through
     * ToastUtils.
     */
    private class WebViewErrorJSInterface {
        WebView view;

        public WebViewErrorJSInterface(WebView view) {
            this.view = view;
        }
        @JavascriptInterface
        public void goBack(){
            ThreadUtils.runOnUiThread(()->{
                MainActivity mainActivity=(MainActivity) mContext;
                mainActivity.replaceFragment(mainActivity.currentFragmentIndex, 0, 0);
            });
        }
        @JavascriptInterface
        public void showToast(String content){
            ToastUtils.showShort(content);
        }
    }

}
