/*
 * Fills the fragment's three view fields by looking up views by id in the inflated root, and
 * unbind sets them back to null. After unbind clears target, a second call throws.
 */
package selvaza.vojtech.ftpclient;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import selvaza.vojtech.ftpclient.video.ShowFileView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WorkGuidelineFragment_ViewBinding implements Unbinder {
  private WorkGuidelineFragment target;

  public WorkGuidelineFragment_ViewBinding(WorkGuidelineFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type fails at bind time.
    target.btn_back_work_guide = Utils.findRequiredViewAsType(source, R.id.btn_back_work_guide, "field 'btn_back_work_guide'", TextView.class);
    target.pdf_view_work_guideline = Utils.findRequiredViewAsType(source, R.id.pdf_view_work_guideline, "field 'pdf_view_work_guideline'", ShowFileView.class);
    target.file_container_work_guide = Utils.findRequiredViewAsType(source, R.id.file_container_work_guide, "field 'file_container_work_guide'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkGuidelineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind reaches the exception above.
    this.target = null;

    target.btn_back_work_guide = null;
    target.pdf_view_work_guideline = null;
    target.file_container_work_guide = null;
  }
}
