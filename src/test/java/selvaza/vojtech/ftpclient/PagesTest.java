/*
 * Reads the bundled HTML under the MSFKanBan assets and checks, by plain substring search, that
 * each page contains the bridge calls and JavaScript functions the Java side uses. It then
 * requests the server-side pages from the local test server and expects status 200 for each.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Every page the app opens exists, and defines or calls what the Java side expects of it.
 */
public class PagesTest extends AppTestBase {

    /**
     * Opens an asset path relative to MSFKanBan and reads it whole as UTF-8; try-with-resources
     * closes the stream.
     */
    static String asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("MSFKanBan/" + path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void localPagesMakeTheCallsJavaExposes() throws IOException {
        String[] plain = {"index_new.html", "MachineSPC.html", "page/PersonalTraining/EmpSkill.html",
                "page/PM/Machine.html", "page/PM/ExecuteRate.html", "page/AM/Machine.html", "page/AM/ExecuteRate.html",
                "page/AGV/OrderListRate.html", "page/AGV/LineWHInvList.html", "page/AGV/LineWHCMTaskList.html",
                "page/AGV/index_new.html", "page/AnDeng/ADWarn.html", "page/AnDeng/ADToDO.html"};
        // Each of these pages must contain an element with id params.
        for (String page : plain) assertTrue(page, asset(page).contains("id=\"params\""));
        String home = asset("main.html");
        // The home page must call gotoFragment for every screen from 1 to 10, and must also call
        // the clock-in bridge.
        for (int n = 1; n <= 10; n++) assertTrue(home.contains("android.gotoFragment(" + n + ")"));
        assertTrue(home.contains("JSInterface.clockIn()"));
        String sidebar = asset("sidebar.html");
        for (String call : new String[]{"android.showSafety()", "android.showDBTB()", "android.showShutDownDialog(",
                "android.showCloseDownDialog()", "function GetSubmitterNfcid(currDownId, currDownType, downcode, funcode, cardNo)"}) {
            // Function signatures are matched literally, so renaming a parameter in the page fails
            // the test.
            assertTrue(call, sidebar.contains(call));
        }
        String task = asset("page/PersonalTraining/task.html");
        for (String call : new String[]{"jump.toLearn()", "jump.toTest()", "jump.toTask()", "jump.testToTask()",
                "jump.toResult()", "jump.showToast(", "function learnOver()", "function startTest()", "function outTest()"}) {
            assertTrue(call, task.contains(call));
        }
        String exam = asset("page/PracticalExamination/Index.html");
        // The exam page must request the card dialog and define the setCandidateInfo callback that
        // Java invokes.
        assertTrue(exam.contains("jump.showCardDialog()") && exam.contains("function setCandidateInfo(userId, name, code, headIcon)"));
        String work = asset("page/WorkInfo/index.html");
        assertTrue(work.contains("JSInterface.toBack()") && work.contains("JSInterface.toRepository()"));
    }

    @Test
    public void serverPagesExist() throws IOException {
        String[] pages = {"Report/TurnoverBoxCurInvEWS.html", "EWIWeb/MsgContent.aspx?id=7", "EWIWeb/CloseDown.html?machineid=101",
                "MSFKanBan/page/PunchTheClock/Process.html", "MSFKanBan/page/PunchTheClock/TeamShiftRecord.html",
                "MSFKanBan/page/MoldCabinet/stock.html"};
        for (String page : pages) {
            // Each page is fetched from port 18090, and any status other than 200 fails with the
            // page name as the message.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:18090/" + page).openConnection();
            assertEquals(page, 200, connection.getResponseCode());
            connection.disconnect();
        }
    }
}
