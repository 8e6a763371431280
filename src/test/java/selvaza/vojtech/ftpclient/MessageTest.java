package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import selvaza.vojtech.ftpclient.api.Constant;

public class MessageTest extends AppTestBase {

    static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.my_web_view);
        return page == null ? null : url(page);
    }

    static AlertDialog confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return (AlertDialog) Constant.LoginDialog;
    }

    @Test
    public void eachUnreadMessageIsConfirmedByCardInTurn() throws Exception {
        MainActivity activity = startMain().get();
        waitFor("first message", () -> "http://localhost:18090/EWIWeb/MsgContent.aspx?id=7".equals(shownMessage()));
        Dialog first = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing() && isCancelable(first));
        AlertDialog login = confirm();
        swipe("0012345678");
        waitFor("second message", () -> "http://localhost:18090/EWIWeb/MsgContent.aspx?id=8".equals(shownMessage()));
        assertFalse(first.isShowing());
        assertFalse(login.isShowing());
        AlertDialog secondLogin = confirm();
        swipe("0012345678");
        waitFor("last confirmed", () -> !secondLogin.isShowing());
        assertFalse(activity.isShowMsgDialog);
        assertEquals(null, shownMessage());
    }

    @Test
    public void refusedCardShowsServerText() throws Exception {
        startMain();
        waitFor("message", () -> shownMessage() != null);
        AlertDialog login = confirm();
        swipe("9999999999");
        TextView error = login.findViewById(R.id.error_msg);
        waitFor("refusal", () -> error.getText().toString().equals("9999999999卡号未登记"));
        assertTrue(login.isShowing());
    }

    private static boolean isCancelable(Dialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).isCancelable();
    }
}
