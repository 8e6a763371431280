/*
 * Shows a web page in an AlertDialog with an optional confirm button; each show call inflates a
 * new layout and builds a new dialog.
 */
package selvaza.vojtech.ftpclient.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import selvaza.vojtech.ftpclient.R;

/**
 * 网页弹窗。showConfirm 显示确认按钮，按下时把 (view, dialog) 交给 listener；
 * mustConfirm 时弹窗不能取消，只能由 listener 关闭。
 */
public class DialogUtil {

    private final Context context;

    public DialogUtil(Context context) {
        this.context = context;
    }

    public void show(boolean showConfirm, boolean mustConfirm, String url) {
        // Without a listener, a shown confirm button does nothing when pressed.
        show(showConfirm, mustConfirm, url, null);
    }

    public void show(boolean showConfirm, boolean mustConfirm, String url, OnConfirmListener listener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_web, null);
        MyWebView webView = layout.findViewById(R.id.my_web_view);
        View btnConfirm = layout.findViewById(R.id.btn_confirm);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
        // A dialog that is not cancelable ignores the back key and touches outside it.
        dialog.setCancelable(!mustConfirm);
        if (showConfirm) {
            btnConfirm.setOnClickListener(v -> {
                if (listener != null) {
                    // The button does not close the dialog itself; the listener gets the dialog so
                    // it can dismiss it.
                    listener.onConfirm(v, dialog);
                }
            });
        } else {
            // GONE also removes the button's space from the layout.
            btnConfirm.setVisibility(View.GONE);
        }
        webView.loadUrl(url);
        dialog.show();
    }

    public interface OnConfirmListener {
        void onConfirm(View view, AlertDialog dialog);
    }
}
