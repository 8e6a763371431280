/*
 * Declares a one-method callback that is given a URL string when called.
 */
package selvaza.vojtech.ftpclient.view;

public interface WebViewCallback {
    public void LoadFinish(String url);
}
