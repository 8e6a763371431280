/*
 * Looks up PlanFragment's back button, web view and radio group by ID in the inflated view and
 * assigns them. unbind nulls the same three fields, and it throws IllegalStateException if the
 * bindings were already cleared.
 */
package selvaza.vojtech.ftpclient;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;

import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlanFragment_ViewBinding implements Unbinder {
  private PlanFragment target;

  public PlanFragment_ViewBinding(PlanFragment target, View source) {
    this.target = target;

    target.back_plan = Utils.findRequiredViewAsType(source, R.id.back_plan, "field 'back_plan'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'webView'", MyWebView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_opera, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before nulling the fields makes any later unbind call hit the exception
    // above.
    this.target = null;

    target.back_plan = null;
    target.webView = null;
    target.radioGroup = null;
  }
}
