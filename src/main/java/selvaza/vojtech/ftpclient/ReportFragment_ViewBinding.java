/*
 * Fills ReportFragment's webView from the view with id my_web_view and clears that field again on
 * unbind.
 */
package selvaza.vojtech.ftpclient;

import android.view.View;

import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    // Throws when the layout has no such view or it is not a MyWebView, naming the field in the
    // message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'webView'", MyWebView.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // Unbinding twice fails, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
