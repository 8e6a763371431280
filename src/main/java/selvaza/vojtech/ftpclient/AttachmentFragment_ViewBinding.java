/*
 * Fills the fragment's three view fields by id from the inflated view, and sets them back to null
 * on unbind.
 */
package selvaza.vojtech.ftpclient;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AttachmentFragment_ViewBinding implements Unbinder {
  private AttachmentFragment target;

  public AttachmentFragment_ViewBinding(AttachmentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view found has another type.
    target.back_attachment = Utils.findRequiredViewAsType(source, R.id.back_attachment, "field 'back_attachment'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_opera, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AttachmentFragment target = this.target;
    // The target is set to null just below, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_attachment = null;
    target.webView = null;
    target.radioGroup = null;
  }
}
