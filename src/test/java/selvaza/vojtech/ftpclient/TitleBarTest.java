/*
 * Checks the title bar that MainActivity fills from server polls: weather text and icon, the first
 * two notices and their refresh, and the update check. A newer EWI.apk is downloaded and checked
 * again every Host.UPDATELOOPER seconds, and no download starts when the version served is
 * current. A failed check gives a toast, and nothing is polled after the activity is destroyed.
 * Tests change the server's answers with restartServerWith and move time by idling the main looper
 * for the app's own intervals.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import selvaza.vojtech.ftpclient.api.Host;

public class TitleBarTest extends AppTestBase {

    @Test
    public void showsWeather() {
        MainActivity activity = startMain().get();
        TextView temperature = activity.findViewById(R.id.tv_temperature);
        waitFor("weather", () -> temperature.getText().length() > 0);
        assertEquals("12℃", temperature.getText().toString());
        assertEquals("多云", ((TextView) activity.findViewById(R.id.tv_weather)).getText().toString());
        ImageView icon = activity.findViewById(R.id.iv_weather_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // getCreatedFromResId proves the icon was set from the cloudy drawable, matching the
        // weather text 多云.
        assertEquals(R.drawable.weather_cloudy, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void runsFirstTwoNoticesAndPollsAgain() throws Exception {
        MainActivity activity = startMain().get();
        TextView notice1 = activity.findViewById(R.id.tv_notice1);
        waitFor("notices", () -> notice1.getText().length() > 0);
        assertEquals("今日 14:00 安全培训，请准时参加", notice1.getText().toString());
        assertEquals("M01 模具将于周五更换", ((TextView) activity.findViewById(R.id.tv_notice2)).getText().toString());
        // The server now serves the second notice text in place of the first, and one TENLOOPER
        // interval later the next poll must show it.
        restartServerWith("今日 14:00 安全培训", "明日 09:00 消防演练");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Host.TENLOOPER));
        waitFor("next poll", () -> notice1.getText().toString().startsWith("明日 09:00 消防演练"));
    }

    @Test
    public void downloadsNewerVersion() {
        MainActivity activity = startMain().get();
        // The app's own clean-up thread may remove the request from Robolectric's DownloadManager,
        // which keeps no status, so the download is seen by the observer that follows an enqueue.
        waitFor("download", () -> !shadowOf(activity.getContentResolver())
                .getContentObservers(Uri.parse("content://downloads/my_downloads")).isEmpty());
        // The toast text, misspelling included, must match exactly what the app shows.
        assertTrue(ShadowToast.showedToast("Downloding EWI.apk ... "));
        // the checks go on while it downloads
        for (int check = 2; check <= 3; check++) {
            // Clearing the recorded toasts makes each pass see only the toast of its own check.
            // Check 2 comes one UPDATELOOPER period in and check 3 one period later.
            ShadowToast.reset();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Host.UPDATELOOPER));
            waitFor("update check " + check, () -> ShadowToast.showedToast("Downloding EWI.apk ... "));
        }
    }

    @Test
    public void closedScreenPollsNoMore() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        TextView notice1 = controller.get().findViewById(R.id.tv_notice1);
        waitFor("notices", () -> notice1.getText().length() > 0);
        // Once destroyed, the activity must stop polling: after a full poll interval the notice
        // still shows the old text.
        controller.pause().stop().destroy();
        restartServerWith("今日 14:00 安全培训", "明日 09:00 消防演练");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Host.TENLOOPER));
        // The real-time sleep gives any request thread still running time to post its result
        // before the looper is idled.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notice1.getText().toString().startsWith("今日 14:00 安全培训"));
    }

    @Test
    public void failedUpdateCheckSaysSo() {
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("toast", () -> ShadowToast.showedToast("更新接口异常，请联系维护人员 ！"));
    }

    @Test
    public void currentVersionIsNotDownloaded() throws Exception {
        // The update answer now serves versionCode 401 in place of 402, and this must not start a
        // download.
        restartServerWith("\"versionCode\": 402", "\"versionCode\": 401");
        MainActivity activity = startMain().get();
        TextView notice1 = activity.findViewById(R.id.tv_notice1);
        waitFor("title bar", () -> notice1.getText().length() > 0);
        // Waits for the update check's answer to come back before looking for a download toast.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("Downloding EWI.apk ... "));
    }
}
