/*
 * Opens each home-menu screen of MainActivity and checks what it loads: PDFs downloaded to the
 * local FTP copy, asset pages with query parameters, server pages, and calls from a page back into
 * Java. open is the shared entry point that other tests also use. Calls from Java into a page
 * appear as javascript: URLs, so url is used to check both page loads and script calls. IDs such
 * as machine 101, machine code M01, user U001 and DEVICE are the values the app state holds after
 * start.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.data.AppInfo;

public class ScreensTest extends AppTestBase {

    /**
     * Switches screens through the main page's gotoFragment and idles the looper so the
     * transaction commits before the visible fragment is looked up.
     */
    static Fragment open(MainActivity activity, int n) {
        android(activity).gotoFragment(n);
        shadowOf(Looper.getMainLooper()).idle();
        return NavigationTest.shown(activity);
    }

    /**
     * Screens use different WebView IDs, webview or my_web_view, so the caller passes the one to
     * use.
     */
    static WebView web(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void qualityControlShowsGuideFirstThenAlertsAndSpcPages() {
        MainActivity activity = startMain().get();
        QualityControlFragment quality = (QualityControlFragment) open(activity, 2);
        // The quality screen downloads its inspection guide as soon as it opens, before any tap.
        waitFor("inspection guide", () -> FileTest.local("/EWI/M01/检验指南.pdf").isFile());
        tap(quality.getView().findViewById(R.id.radio_3));
        waitFor("quality alert", () -> FileTest.local("/EWI/M01/质量警示.pdf").isFile());
        tap(quality.getView().findViewById(R.id.radio_spc));
        assertEquals("file:///android_asset/MSFKanBan/index_new.html", url(quality.webView));
        assertEquals(View.VISIBLE, quality.webView.getVisibility());
        tap(quality.getView().findViewById(R.id.radio_machine_spc));
        assertEquals("file:///android_asset/MSFKanBan/MachineSPC.html", url(quality.webView));
        // Leaving and reopening the screen reloads the same WebView exactly once instead of
        // creating a new one.
        quality.back_quality_control.performClick();
        open(activity, 2);
        assertEquals(1, shadowOf(quality.webView).getReloadInvocations());
    }

    @Test
    public void dailyCheckTrainingTestAndExam() throws Exception {
        MainActivity activity = startMain().get();
        CheckFragment check = (CheckFragment) open(activity, 3);
        // The daily check screen opens the skill page with the machine ID.
        assertEquals("file:///android_asset/MSFKanBan/page/PersonalTraining/EmpSkill.html?machineid=101", url(check.webView));
        tap(check.radioGuide);
        waitFor("safety guide", () -> FileTest.local("/EWI/M01/安全规范.pdf").isFile());

        tap(check.radio_check);
        // The task page URL carries the user code, and while the task flow runs, the guide radio
        // is hidden.
        waitFor("task page", () -> url(check.webView).endsWith("task.html?userCode=E001"));
        assertEquals(View.GONE, check.radioGuide.getVisibility());
        // Jump methods are called directly, as the page would call them; each posts UI changes,
        // which is why the looper is idled after each call.
        CheckFragment.Jump jump = (CheckFragment.Jump) js(check.webView, "jump");
        jump.toLearn();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, check.radio_learn_over.getVisibility());
        tap(check.radio_learn_over);
        // Tapping learn-over runs the page's learnOver function by loading a javascript: URL.
        assertEquals("javascript:learnOver()", url(check.webView));
        jump.toTest();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, check.radio_out_test.getVisibility());
        // The back button is hidden during a test. testToTask returns to the task page, after
        // which back shows the guide radio again.
        assertEquals(View.GONE, check.btnBack.getVisibility());
        jump.testToTask();
        shadowOf(Looper.getMainLooper()).idle();
        check.btnBack.performClick();
        assertEquals(View.VISIBLE, check.radioGuide.getVisibility());

        tap(check.radio_PracticalExam);
        waitFor("exam page", () -> url(check.webView).startsWith("file:///android_asset/MSFKanBan/page/PracticalExamination/Index.html"));
        assertEquals("file:///android_asset/MSFKanBan/page/PracticalExamination/Index.html?userid=U001&username=张伟"
                + "&usercode=E001&imgtype=/head/E001.jpg", url(check.webView));
        jump.showCardDialog();
        waitFor("candidate", () -> url(check.webView).startsWith("javascript:setCandidateInfo"));
        // showCardDialog responds by calling setCandidateInfo with the user ID, name, code and
        // head image path, each quoted as a JavaScript string literal.
        assertEquals("javascript:setCandidateInfo('U001','张伟','E001','/head/E001.jpg')", url(check.webView));

        check.btn_complete_test.performClick();
        assertEquals("file:///android_asset/MSFKanBan/page/PersonalTraining/task.html", url(check.webView));
        // showToast is called from a separate thread, as a page bridge call would be, and the
        // thread is joined. The toast appears only after the main looper is idled, so it must be
        // posted there.
        Thread page = new Thread(() -> jump.showToast("交卷 Submitted"));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toasted("交卷 Submitted"));
    }

    @Test
    public void sidebarOpensSafetyAndDbtb() {
        MainActivity activity = startMain().get();
        // showSafety and showDBTB each open the check screen with a particular radio already
        // selected.
        android(activity).showSafety();
        shadowOf(Looper.getMainLooper()).idle();
        CheckFragment check = (CheckFragment) activity.checkFragment;
        assertEquals(R.id.radio_staff, check.radioGroup1.getCheckedRadioButtonId());
        check.btnBack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android(activity).showDBTB();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.radio_dbtb, check.radioGroup1.getCheckedRadioButtonId());
        waitFor("DBTB", () -> FileTest.local("/EWI/DBTB.pdf").isFile());
    }

    @Test
    public void gotoIndexLoadsItsPageAndGuidesNeedNoMachine() {
        MainActivity activity = startMain().get();
        CheckFragment check = (CheckFragment) open(activity, 3);
        // gotoIndex(2) selects the guide tab, which hides the WebView and shows the PDF view.
        check.gotoIndex(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.radio_guide, check.radioGroup1.getCheckedRadioButtonId());
        assertEquals(View.GONE, check.webView.getVisibility());
        assertEquals(View.VISIBLE, check.pdf_view_check.getVisibility());
        waitFor("safety guide", () -> FileTest.local("/EWI/M01/安全规范.pdf").isFile());
        // With AppInfo.ewi cleared, the video tab must still reach the server and receive the
        // missing-file toast instead of failing in the app.
        AppInfo.ewi = null;
        tap(check.radio_video);
        waitFor("no such file", () -> toasted("服务器文件不存在。"));
    }

    @Test
    public void machineFunctionsOpenAmPagesOnlyWithAuthority() {
        MainActivity activity = startMain().get();
        DeviceFragment device = (DeviceFragment) open(activity, 4);
        assertEquals("file:///android_asset/MSFKanBan/page/PM/Machine.html", url(device.webView));
        tap(device.getView().findViewById(R.id.radio_pm_rate));
        assertEquals("file:///android_asset/MSFKanBan/page/PM/ExecuteRate.html", url(device.webView));
        tap(device.getView().findViewById(R.id.radio_am_plan));
        waitFor("AM plan", () -> url(device.webView).startsWith("file:///android_asset/MSFKanBan/page/AM/"));
        // The AM URL carries the card read from Host.HwCard and the device ID.
        assertEquals("file:///android_asset/MSFKanBan/page/AM/Machine.html?userRFID=0000000001&IMEI=" + DEVICE, url(device.webView));
    }

    @Test
    public void amLoginOutcomes() {
        // Host.HwCard is static and sets the card that the AM login reads. It is saved and
        // restored in finally so other tests see the original card.
        String hwCard = Host.HwCard;
        try {
            MainActivity activity = startMain().get();
            DeviceFragment device = (DeviceFragment) open(activity, 4);
            String[][] cases = {{"0087654321", "radio_am_plan", "0087654321无权限"},
                    {"0012345678", "radio_am_rate", "0012345678无权限"},
                    {"9999999999", "radio_am_plan", "员工不存在，卡号：9999999999"}};
            for (String[] c : cases) {
                Host.HwCard = c[0];
                ((RadioGroup) device.getView().findViewById(R.id.rg_opera)).check(R.id.radio_pm_plan);
                // PM plan is checked before each tap, so every tap changes the selection and
                // starts the AM login again.
                tap(device.getView().findViewById(activity.getResources().getIdentifier(c[1], "id", activity.getPackageName())));
                TextView error = Constant.LoginDialog.findViewById(R.id.error_msg);
                // Each case's error text must appear in a login dialog that stays open: two known
                // cards that lack authority, then one unknown card.
                waitFor(c[2], () -> error.getText().toString().equals(c[2]));
                assertTrue(Constant.LoginDialog.isShowing());
                Constant.LoginDialog.dismiss();
            }
            // After every refusal, the WebView still shows the PM page.
            assertEquals("file:///android_asset/MSFKanBan/page/PM/Machine.html", url(device.webView));
        } finally {
            Host.HwCard = hwCard;
        }
    }

    @Test
    public void dailyReportOpensRepository() {
        MainActivity activity = startMain().get();
        ReportFragment report = (ReportFragment) open(activity, 5);
        assertEquals("file:///android_asset/MSFKanBan/page/WorkInfo/index.html?machineid=101", url(report.webView));
        ((ReportFragment.JSInterface) js(report.webView, "JSInterface")).toRepository();
        // toRepository starts ShowFileActivity.
        assertEquals("selvaza.vojtech.ftpclient.video.ShowFileActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void specialMattersShowsTurnoverBoxReport() {
        MainActivity activity = startMain().get();
        // Screens 7 and 8 load server pages directly instead of assets.
        assertEquals("http://localhost:18090/Report/TurnoverBoxCurInvEWS.html", url(web(open(activity, 7), R.id.webview)));
    }

    @Test
    public void mouldChangeShowsCabinetStock() {
        MainActivity activity = startMain().get();
        assertEquals("http://localhost:18090/MSFKanBan/page/MoldCabinet/stock.html", url(web(open(activity, 8), R.id.webview)));
    }

    @Test
    public void mouldPlanPages() {
        MainActivity activity = startMain().get();
        Fragment plan = open(activity, 9);
        WebView webView = web(plan, R.id.my_web_view);
        assertEquals("file:///android_asset/MSFKanBan/page/AGV/OrderListRate.html?machineid=101", url(webView));
        RadioGroup group = plan.getView().findViewById(R.id.rg_opera);
        // RadioGroup.check fires the change listener, so each check loads its page at once. The CM
        // task page is keyed by machine code, where the others use the machine ID.
        group.check(R.id.rb_Inventory);
        assertEquals("file:///android_asset/MSFKanBan/page/AGV/LineWHInvList.html?machineid=101", url(webView));
        group.check(R.id.rb_CM_Task);
        assertEquals("file:///android_asset/MSFKanBan/page/AGV/LineWHCMTaskList.html?machinecode=M01", url(webView));
        group.check(R.id.radio_agv);
        assertEquals("file:///android_asset/MSFKanBan/page/AGV/index_new.html", url(webView));
    }

    @Test
    public void andonPages() {
        MainActivity activity = startMain().get();
        Fragment andon = open(activity, 10);
        WebView webView = web(andon, R.id.webview);
        // Both andon pages are keyed by the device ID.
        assertEquals("file:///android_asset/MSFKanBan/page/AnDeng/ADWarn.html?deviceid=" + DEVICE, url(webView));
        ((RadioGroup) andon.getView().findViewById(R.id.rg_opera)).check(R.id.radio_taskMsg);
        assertEquals("file:///android_asset/MSFKanBan/page/AnDeng/ADToDO.html?deviceid=" + DEVICE, url(webView));
    }
}
