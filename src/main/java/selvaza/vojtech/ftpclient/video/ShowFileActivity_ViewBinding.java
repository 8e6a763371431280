/*
 * Connects ShowFileActivity's annotated fields to views in its layout and sends back-button clicks
 * to onclick, in the form ButterKnife generates. The one-argument constructor binds against the
 * activity's window decor view. unbind clears the fields and the click listener, and it may be
 * called only once.
 */
package selvaza.vojtech.ftpclient.video;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import selvaza.vojtech.ftpclient.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShowFileActivity_ViewBinding implements Unbinder {
  private ShowFileActivity target;

  private View btnBackView;

  public ShowFileActivity_ViewBinding(ShowFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowFileActivity_ViewBinding(final ShowFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the layout lacks this
    // id, so a missing view shows up at bind time instead of as a later null.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onclick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", TextView.class);
    btnBackView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // rapid double tap does not call onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
    target.custom_ShowFileView = Utils.findRequiredViewAsType(source, R.id.custom_ShowFileView, "field 'custom_ShowFileView'", ShowFileView.class);
    target.file_container = Utils.findRequiredViewAsType(source, R.id.file_container, "field 'file_container'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShowFileActivity target = this.target;
    // target also serves as the bound flag, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.custom_ShowFileView = null;
    target.file_container = null;

    // Removing the listener drops the view's reference back to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
