/*
 * Covers the unread-message dialogs MainActivity shows after start. Each message is loaded into a
 * WebView dialog; confirming it opens a card login dialog, and a valid card closes both dialogs
 * before the next message appears. The tests also cover refused cards and server errors, and check
 * that polling, driven by advancing the main looper Host.TENLOOPER seconds at a time, continues
 * after a failed poll.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.data.AppInfo;

public class MessageTest extends AppTestBase {

    /**
     * Returns the URL in the latest dialog's WebView, or null when there is no dialog, it is
     * closed or it has no my_web_view, so null means no message is on screen.
     */
    static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.my_web_view);
        return page == null ? null : url(page);
    }

    static AlertDialog confirm() {
        // Confirm opens the card login dialog, which is read from Constant.LoginDialog only after
        // idling has built it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return (AlertDialog) Constant.LoginDialog;
    }

    @Test
    public void eachUnreadMessageIsConfirmedByCardInTurn() throws Exception {
        MainActivity activity = startMain().get();
        waitFor("first message", () -> "http://localhost:18090/EWIWeb/MsgContent.aspx?id=7".equals(shownMessage()));
        Dialog first = ShadowDialog.getLatestDialog();
        // A showing message dialog must not be cancelable, so it cannot be dismissed without a
        // card.
        assertFalse(first.isShowing() && isCancelable(first));
        AlertDialog login = confirm();
        swipe("0012345678");
        waitFor("second message", () -> "http://localhost:18090/EWIWeb/MsgContent.aspx?id=8".equals(shownMessage()));
        // The valid card has closed both the first message and its login dialog before message 8
        // shows.
        assertFalse(first.isShowing());
        assertFalse(login.isShowing());
        AlertDialog secondLogin = confirm();
        swipe("0012345678");
        waitFor("last confirmed", () -> !secondLogin.isShowing());
        // isShowMsgDialog is false only after the last message has been confirmed.
        assertFalse(activity.isShowMsgDialog);
        assertEquals(null, shownMessage());
    }

    @Test
    public void refusedCardAndServerErrorAreShown() throws Exception {
        startMain();
        waitFor("message", () -> shownMessage() != null);
        AlertDialog login = confirm();
        swipe("9999999999");
        TextView error = login.findViewById(R.id.error_msg);
        // The refusal text quotes the card number, and the login dialog stays open.
        waitFor("refusal", () -> error.getText().toString().equals("9999999999卡号未登记"));
        assertTrue(login.isShowing());
        server.stop();
        // With failingServer running in place of the stopped server, the same valid card now gives
        // the server-error text.
        HttpServer failing = failingServer();
        try {
            swipe("0012345678");
            waitFor("server error", () -> error.getText().toString().equals("服务器异常"));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void messagePollOutlivesServerError() throws Exception {
        restartServerWith("\"read\": false", "\"read\": true");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for MachineCode ensures registration has finished before the server is stopped
        // and the failing one started.
        waitFor("registration", () -> AppInfo.ewi != null && AppInfo.ewi.MachineCode != null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        HttpServer failing = failingServer();
        try {
            // Advancing the looper by TENLOOPER seconds fires a poll while the server fails; the
            // sleep gives its background request time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Host.TENLOOPER));
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            failing.stop(0);
        }
        restartServerWith("", "");
        // Each attempt advances the looper again, so a message appears once a working server is
        // back, which shows that the failed poll did not end polling.
        waitFor("message after the error", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Host.TENLOOPER));
            return shownMessage() != null;
        });
    }

    private static boolean isCancelable(Dialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).isCancelable();
    }
}
