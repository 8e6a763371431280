/*
 * Checks registration at startup. This device's Android id registers as machine M01 (id 101) with
 * part number PN-3307-A. Registration still happens when the server only comes back after startup.
 * An unknown id gives a toast naming that id and leaves the machine code null.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.data.AppInfo;

public class StartupTest extends AppTestBase {

    @Test
    public void registersTheMachineOfThisDevice() {
        startMain();
        assertEquals("M01", AppInfo.ewi.MachineCode);
        assertEquals("101", AppInfo.ewi.MachineID);
        assertEquals("PN-3307-A", AppInfo.PN);
    }

    @Test
    public void registersOnceTheServerAnswers() throws Exception {
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("failed update check", () -> ShadowToast.showedToast("更新接口异常，请联系维护人员 ！"));
        // Brings the server back with its usual answers, as nothing is replaced.
        restartServerWith("", "");
        waitFor("registration", () -> {
            // Each wait step moves the looper clock Host.TENLOOPER seconds ahead so any delayed
            // retry posted to the main looper falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Host.TENLOOPER));
            return "M01".equals(AppInfo.ewi.MachineCode);
        });
    }

    @Test
    public void unknownDeviceGetsToastWithItsId() {
        // Setting ANDROID_ID before the activity starts makes the app ask about a device id the
        // server does not know.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "unknown-terminal");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("toast", () -> ShadowToast.showedToast("设备未注册，请联系管理员。设备唯一码：unknown-terminal"));
        assertNull(AppInfo.ewi.MachineCode);
    }
}
