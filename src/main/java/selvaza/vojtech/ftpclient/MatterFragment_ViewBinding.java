/*
 * Binds MatterFragment's radio group, back button and web view by id, and clears them on unbind().
 * Binding must happen before MatterFragment attaches its listeners.
 */
package selvaza.vojtech.ftpclient;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MatterFragment_ViewBinding implements Unbinder {
  private MatterFragment target;

  /**
   * Required lookups throw if a view is missing or of another type.
   */
  public MatterFragment_ViewBinding(MatterFragment target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_opera, "field 'radioGroup'", RadioGroup.class);
    target.back_matter = Utils.findRequiredViewAsType(source, R.id.back_matter, "field 'back_matter'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebView.class);
  }

  /**
   * Releases the views once. A repeat call throws, because target is already null.
   */
  @Override
  public void unbind() {
    MatterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.back_matter = null;
    target.webView = null;
  }
}
