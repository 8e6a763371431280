/*
 * Binds and releases the three MouldFragment views. The constructor looks up each ID in the
 * inflated source view and casts it to its field type. unbind clears the fields so the fragment
 * keeps no view references.
 */
package selvaza.vojtech.ftpclient;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;

import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MouldFragment_ViewBinding implements Unbinder {
  private MouldFragment target;

  public MouldFragment_ViewBinding(MouldFragment target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_opera, "field 'radioGroup'", RadioGroup.class);
    target.back_module = Utils.findRequiredViewAsType(source, R.id.back_module, "field 'back_module'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MouldFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.back_module = null;
    target.webView = null;
  }
}
