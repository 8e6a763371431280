/*
 * Drives the clock-in flows against a started MainActivity. The main page's clockIn call opens a
 * card login dialog, a card number is swiped, and each test checks the page, dialog or error text
 * that follows. Face login through DetectActivity and a stopped server are covered too. The static
 * helpers openCardDialog and face return handles that callers poll or read, and other tests reuse
 * openCardDialog.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.baidu.DetectActivity;

public class ClockInTest extends AppTestBase {

    /**
     * Calls clockIn through the main page's bridge, then idles the main looper so the posted
     * dialog is built before Constant.LoginDialog is read. Returns that dialog's error TextView so
     * callers can poll its text after a swipe.
     */
    static TextView openCardDialog(MainActivity activity) {
        ((MainFragment.JSInterface) js(((MainFragment) activity.mainFragment).myWebView, "JSInterface")).clockIn();
        shadowOf(Looper.getMainLooper()).idle();
        return Constant.LoginDialog.findViewById(R.id.error_msg);
    }

    @Test
    public void cardClockInOpensClockInPageAndReturnsHome() throws Exception {
        MainActivity activity = startMain().get();
        openCardDialog(activity);
        // The swipe is answered asynchronously, so the test polls until the clock-in fragment is
        // attached instead of asserting at once.
        swipe("0000000001");
        waitFor("clock-in page", () -> activity.clockInFragment != null && activity.clockInFragment.isAdded());
        // For card 0000000001 the page URL carries user ID U001, State 1 and the user's name.
        assertEquals("http://localhost:18090/MSFKanBan/page/PunchTheClock/Process.html?UserID=U001&State=1&UserName=张伟",
                url(((ClockInFragment) activity.clockInFragment).webView));
        ((ClockInFragment.ClockInJSInterface) js(((ClockInFragment) activity.clockInFragment).webView, "JSInterface")).toMain();
        // toMain on the clock-in page's bridge must bring the main fragment back;
        // NavigationTest.shown returns the first fragment that is not hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.mainFragment, NavigationTest.shown(activity));
    }

    @Test
    public void onDutyCardIsAskedThenClockedOut() throws Exception {
        MainActivity activity = startMain().get();
        openCardDialog(activity);
        swipe("0012345678");
        // This card belongs to someone on duty, so instead of opening the page the app shows a
        // yes/no question whose message holds the off-duty prompt.
        waitFor("question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("是否下班"));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the latest dialog to differ from the question, because the reply dialog
        // replaces it only once the clock-out request returns.
        waitFor("clock-out", () -> ShadowAlertDialog.getLatestAlertDialog() != question);
        assertEquals("李娜，下班打卡成功 \n李娜，Clock Out",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After clocking out, Constant.State holds 2, where the clock-in URL above showed State 1.
        assertEquals(2, Constant.State);
    }

    @Test
    public void unknownCardAndServerFailureAreShown() throws Exception {
        MainActivity activity = startMain().get();
        TextView error = openCardDialog(activity);
        swipe("9999999999");
        waitFor("unknown card", () -> error.getText().toString().equals("员工不存在，卡号：9999999999"));
        // a frame that the reader hands on in two reads
        try (FileOutputStream out = new FileOutputStream(reader, true)) {
            // The ten digits are split four and six across two appends 300 ms apart. The expected
            // error still quotes the full number 9999999998, which shows the two reads are joined
            // into one card.
            out.write(new byte[]{2, '9', '9', '9', '9'});
        }
        Thread.sleep(300);
        try (FileOutputStream out = new FileOutputStream(reader, true)) {
            out.write(new byte[]{'9', '9', '9', '9', '9', '8', 13, 10, 3});
        }
        waitFor("split card", () -> error.getText().toString().equals("员工不存在，卡号：9999999998"));
        // With the server stopped, even the known card 0000000001 gets the generic server-failure
        // text.
        server.stop();
        swipe("0000000001");
        waitFor("failure", () -> error.getText().toString().equals("服务器出现未知错误，请确认网络连接是否通畅，并联系管理员"));
    }

    /**
     * Clicks the face-login entry, takes the intent MainActivity started for a result and builds
     * DetectActivity from it. The camera step is a dialog whose EditText receives the card number;
     * confirming it makes DetectActivity finish, and the helper waits for that before returning it
     * so callers can read its result code.
     */
    static DetectActivity face(MainActivity activity, String card) {
        activity.findViewById(R.id.tv_login_face).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        DetectActivity detect = Robolectric.buildActivity(DetectActivity.class, intent).setup().get();
        AlertDialog camera = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(camera).getView()).setText(card);
        camera.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("face login", detect::isFinishing);
        return detect;
    }

    @Test
    public void faceClockIn() {
        MainActivity activity = startMain().get();
        DetectActivity detect = face(activity, "0000000001");
        // Result code 1 marks a recognised employee. Passing that result back to MainActivity is
        // what adds the clock-in fragment.
        assertEquals(1, shadowOf(detect).getResultCode());
        assertEquals("U001", Constant.UserID);
        shadowOf(activity).receiveResult(new Intent(activity, DetectActivity.class), 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.clockInFragment.isAdded());
        assertEquals("张伟", Constant.UserName);
    }

    @Test
    public void unknownFaceShowsServerAnswer() {
        MainActivity activity = startMain().get();
        DetectActivity detect = face(activity, "9999999999");
        // An unknown card gives result code 0, and the server's answer appears as a toast.
        assertEquals(0, shadowOf(detect).getResultCode());
        assertTrue(ShadowToast.showedToast("员工不存在，卡号：9999999999"));
    }
}
