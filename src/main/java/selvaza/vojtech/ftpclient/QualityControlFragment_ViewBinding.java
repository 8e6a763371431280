/*
 * Connects QualityControlFragment's four annotated fields to views in the inflated layout and
 * disconnects them again in unbind. findRequiredViewAsType fails if an ID is missing or has
 * another view type. The ShowFileView field is bound alongside the button, the radio group and the
 * web view.
 */
package selvaza.vojtech.ftpclient;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;

import selvaza.vojtech.ftpclient.video.ShowFileView;
import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QualityControlFragment_ViewBinding implements Unbinder {
  private QualityControlFragment target;

  public QualityControlFragment_ViewBinding(QualityControlFragment target, View source) {
    this.target = target;

    target.back_quality_control = Utils.findRequiredViewAsType(source, R.id.back_quality_control, "field 'back_quality_control'", Button.class);
    target.pdf_view_quality_control = Utils.findRequiredViewAsType(source, R.id.pdf_view_quality_control, "field 'pdf_view_quality_control'", ShowFileView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_opera, "field 'radioGroup'", RadioGroup.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'webView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityControlFragment target = this.target;
    // unbind works once per binding: the target reference is dropped right after this check, so a
    // repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_quality_control = null;
    target.pdf_view_quality_control = null;
    target.radioGroup = null;
    target.webView = null;
  }
}
