/*
 * Binds the views of CheckFragment's layout into its fields and clears them again, using
 * ButterKnife's Unbinder contract. The constructor looks up each view in the given root by
 * resource id and assigns it to the matching field of the fragment. It keeps the fragment
 * reference so that unbind() can null the same fields later. The constructor must run before the
 * fragment touches any of these fields. unbind() may run only once per binding.
 */
package selvaza.vojtech.ftpclient;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import selvaza.vojtech.ftpclient.video.ShowFileView;
import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * The holder for one fragment's bindings. The target field is the only state, and it doubles as
 * the "still bound" flag.
 */
public class CheckFragment_ViewBinding implements Unbinder {
  private CheckFragment target;

  /**
   * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
   * type, throws here and none of the later fields are set. The field name in quotes is only used
   * in that error message.
   */
  public CheckFragment_ViewBinding(CheckFragment target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.back_check, "field 'btnBack'", Button.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.rg_opera1, "field 'radioGroup1'", RadioGroup.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_lbpicpath = Utils.findRequiredViewAsType(source, R.id.iv_lbpicpath, "field 'iv_lbpicpath'", ImageView.class);
    // This is the fragment's own web view subclass, not the platform WebView, so the layout must
    // declare MyWebView under this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'webView'", MyWebView.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.lvCheck = Utils.findRequiredViewAsType(source, R.id.list_check, "field 'lvCheck'", ListView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'btnNext'", Button.class);
    // The file viewer is bound like any other view. Whatever it shows is left to CheckFragment.
    target.pdf_view_check = Utils.findRequiredViewAsType(source, R.id.pdf_view_check, "field 'pdf_view_check'", ShowFileView.class);
    target.radioGuide = Utils.findRequiredViewAsType(source, R.id.radio_guide, "field 'radioGuide'", RadioButton.class);
    target.radioDBTB = Utils.findRequiredViewAsType(source, R.id.radio_dbtb, "field 'radioDBTB'", RadioButton.class);
    target.radio_PracticalExam = Utils.findRequiredViewAsType(source, R.id.radio_PracticalExam, "field 'radio_PracticalExam'", RadioButton.class);
    target.radio_staff = Utils.findRequiredViewAsType(source, R.id.radio_staff, "field 'radio_staff'", RadioButton.class);
    target.radio_skill = Utils.findRequiredViewAsType(source, R.id.radio_skill, "field 'radio_skill'", RadioButton.class);
    target.radio_video = Utils.findRequiredViewAsType(source, R.id.radio_video, "field 'radio_video'", RadioButton.class);
    target.radio_check = Utils.findRequiredViewAsType(source, R.id.radio_check, "field 'radio_check'", RadioButton.class);
    target.radio_back_main = Utils.findRequiredViewAsType(source, R.id.radio_back_main, "field 'radio_back_main'", RadioButton.class);
    target.radio_learn_over = Utils.findRequiredViewAsType(source, R.id.radio_learn_over, "field 'radio_learn_over'", RadioButton.class);
    target.radio_start_test = Utils.findRequiredViewAsType(source, R.id.radio_start_test, "field 'radio_start_test'", RadioButton.class);
    target.radio_out_test = Utils.findRequiredViewAsType(source, R.id.radio_out_test, "field 'radio_out_test'", RadioButton.class);
    target.btn_complete_test = Utils.findRequiredViewAsType(source, R.id.btn_complete_test, "field 'btn_complete_test'", Button.class);
  }

  /**
   * Drops the fragment's references to its views, for example when the fragment's view is torn
   * down, so the views can be freed.
   */
  @Override
  public void unbind() {
    CheckFragment target = this.target;
    // A second unbind() call finds target already null and throws, which makes a double release
    // visible rather than silent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding holds nothing even though
    // the fields are nulled through the local copy.
    this.target = null;

    target.btnBack = null;
    target.radioGroup1 = null;
    target.rl_video = null;
    target.iv_lbpicpath = null;
    target.webView = null;
    target.ll_check = null;
    target.lvCheck = null;
    target.btnNext = null;
    target.pdf_view_check = null;
    target.radioGuide = null;
    target.radioDBTB = null;
    target.radio_PracticalExam = null;
    target.radio_staff = null;
    target.radio_skill = null;
    target.radio_video = null;
    target.radio_check = null;
    target.radio_back_main = null;
    target.radio_learn_over = null;
    target.radio_start_test = null;
    target.radio_out_test = null;
    target.btn_complete_test = null;
  }
}
