/*
 * Binds DeviceFragment's back button, radio group and web view by resource id, and clears them in
 * unbind(). The constructor must run before DeviceFragment attaches its listeners. Any missing or
 * wrongly typed view throws during binding.
 */
package selvaza.vojtech.ftpclient;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    target.back_device = Utils.findRequiredViewAsType(source, R.id.back_device, "field 'back_device'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_opera, "field 'radioGroup'", RadioGroup.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebView.class);
  }

  /**
   * Can run only once. A second call throws, because target is cleared first.
   */
  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_device = null;
    target.radioGroup = null;
    target.webView = null;
  }
}
