/*
 * Binds MainActivity's title bar, face-login text and web view into its fields, and nulls them on
 * unbind(). The one-argument constructor takes the activity's decor view as the root, so the views
 * are searched for across the whole window.
 */
package selvaza.vojtech.ftpclient;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Delegates to the two-argument constructor, so an activity can bind without passing a view,
   * once its content view has been set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Every lookup is required and typed. A missing id or a different view class throws, and the
    // fields after it stay unset.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_login_face = Utils.findRequiredViewAsType(source, R.id.tv_login_face, "field 'tv_login_face'", TextView.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'myWebView'", MyWebView.class);
  }

  /**
   * Each binding may be released once. A repeat call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.tv_login_face = null;
    target.myWebView = null;
  }
}
