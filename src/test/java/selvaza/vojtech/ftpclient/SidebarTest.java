/*
 * Calls MainActivity's JavaScript bridge as a page would, then checks that the shutdown dialog
 * takes a card number, swiped or typed and ended with Enter. The number goes back to the sidebar
 * WebView as a javascript: URL. The close-down page opens in a cancelable dialog without a confirm
 * button. Each test idles the main looper so that work posted by the bridge calls has run before
 * it asserts.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SidebarTest extends AppTestBase {

    @Test
    public void shutdownCardSwipedReachesSidebarEscaped() throws Exception {
        MainActivity activity = startMain().get();
        // The sidebar WebView must not let file URLs reach other files or other origins.
        assertFalse(activity.myWebView.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(activity.myWebView.getSettings().getAllowUniversalAccessFromFileURLs());
        // a page's calls arrive on another thread
        Thread bridge = new Thread(() -> {
            android(activity).showToast("停机 Shutdown");
            android(activity).showShutDownDialog("1", "0", "D01", "F'01");
        });
        bridge.start();
        // join() makes sure both bridge calls have posted their work before the main looper is
        // idled to run it.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toasted("停机 Shutdown"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.login_id) != null);
        swipe("0012345678");
        waitFor("sidebar call", () -> url(activity.myWebView).startsWith("javascript:"));
        // The fourth argument F'01 shows that a single quote is escaped with a backslash, so a
        // value cannot end the JavaScript string literal early.
        assertEquals("javascript:GetSubmitterNfcid('1','0','D01','F\\'01','0012345678');", url(activity.myWebView));
        // Sending the card number also closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void shutdownCardTypedAndEnter() {
        MainActivity activity = startMain().get();
        android(activity).showShutDownDialog("2", "1", "D02", "F02");
        shadowOf(Looper.getMainLooper()).idle();
        EditText card = ShadowDialog.getLatestDialog().findViewById(R.id.login_id);
        card.setText("0087654321");
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:GetSubmitterNfcid('2','1','D02','F02','0087654321');", url(activity.myWebView));
    }

    @Test
    public void closeDownPageClosesFreely() {
        MainActivity activity = startMain().get();
        android(activity).showCloseDownDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close-down page is given machineid=101, the id this device registers as in
        // StartupTest.
        assertEquals("http://localhost:18090/EWIWeb/CloseDown.html?machineid=101", url(dialog.findViewById(R.id.my_web_view)));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_confirm).getVisibility());
        assertTrue(shadowOf(dialog).isCancelable());
    }
}
