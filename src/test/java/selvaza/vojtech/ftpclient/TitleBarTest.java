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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.MesServer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TitleBarTest extends AppTestBase {

    @Test
    public void showsWeatherAndNotices() {
        MainActivity activity = startMain().get();
        TextView notice1 = activity.findViewById(R.id.tv_notice1);
        waitFor("title bar", () -> notice1.getText().length() > 0
                && ((TextView) activity.findViewById(R.id.tv_temperature)).getText().length() > 0);
        assertEquals("12℃", ((TextView) activity.findViewById(R.id.tv_temperature)).getText().toString());
        assertEquals("多云", ((TextView) activity.findViewById(R.id.tv_weather)).getText().toString());
        ImageView icon = activity.findViewById(R.id.iv_weather_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.weather_cloudy, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("今日 14:00 安全培训，请准时参加", notice1.getText().toString());
        assertEquals("M01 模具将于周五更换", ((TextView) activity.findViewById(R.id.tv_notice2)).getText().toString());
    }

    @Test
    public void downloadsNewerVersion() {
        MainActivity activity = startMain().get();
        // The app's own clean-up thread may remove the request from Robolectric's DownloadManager,
        // which keeps no status, so the download is seen by the observer that follows an enqueue.
        waitFor("download", () -> !shadowOf(activity.getContentResolver())
                .getContentObservers(Uri.parse("content://downloads/my_downloads")).isEmpty());
        assertTrue(ShadowToast.showedToast("Downloding EWI.apk ... "));
    }

    @Test
    public void failedUpdateCheckSaysSo() {
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("toast", () -> ShadowToast.showedToast("更新接口异常，请联系维护人员 ！"));
    }

    @Test
    public void currentVersionIsNotDownloaded() throws Exception {
        server.stop();
        File data = temp.newFile("current.json");
        String json = new String(Files.readAllBytes(new File("stubs/mes-data.json").toPath()), StandardCharsets.UTF_8);
        Files.write(data.toPath(), json.replace("\"versionCode\": 402", "\"versionCode\": 401").getBytes(StandardCharsets.UTF_8));
        server = MesServer.start(data, ftpRoot, new File("stubs/www"));
        MainActivity activity = startMain().get();
        TextView notice1 = activity.findViewById(R.id.tv_notice1);
        waitFor("title bar", () -> notice1.getText().length() > 0);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("Downloding EWI.apk ... "));
    }
}
