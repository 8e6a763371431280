/*
 * Runs MainActivity until the first notice shows and then advances the main looper two more
 * seconds. It then prints the registered machine, every title bar text, the home page and sidebar
 * URLs, the toast count and each dialog still showing.
 */
package selvaza.vojtech.ftpclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import selvaza.vojtech.ftpclient.data.AppInfo;

/**
 * The README's start command (not part of the test run): the stand-in MES server and MainActivity
 * under Robolectric, run until the first requests and polls are answered, then prints the main
 * screen.
 */
public class Start extends AppTestBase {

    @Test
    public void start() {
        MainActivity activity = startMain().get();
        TextView notice1 = activity.findViewById(R.id.tv_notice1);
        // Notice text showing means the notice poll has been answered, but other requests may
        // still be outstanding.
        waitFor("title bar", () -> notice1.getText().length() > 0);
        // idleFor moves the looper clock two seconds ahead and runs any delayed tasks that fall
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== EWI terminal, device " + AppInfo.deviceId + ", version " + AppInfo.versionName);
        System.out.println("machine:     " + AppInfo.ewi.MachineCode + " " + AppInfo.ewi.MachineName + " (id "
                + AppInfo.ewi.MachineID + "), PN " + AppInfo.PN + ", PO " + AppInfo.ewi.PO);
        System.out.println("temperature: " + text(activity, R.id.tv_temperature));
        System.out.println("weather:     " + text(activity, R.id.tv_weather));
        System.out.println("notice 1:    " + text(activity, R.id.tv_notice1));
        System.out.println("notice 2:    " + text(activity, R.id.tv_notice2));
        System.out.println("home page:   " + url(((MainFragment) activity.mainFragment).myWebView));
        System.out.println("sidebar:     " + url(activity.myWebView));
        System.out.println("toasts:      " + ShadowToast.shownToastCount() + ", latest: " + ShadowToast.getTextOfLatestToast());
        // getShownDialogs also lists dialogs already dismissed, so only those still showing are
        // printed. A dialog with a my_web_view WebView prints its URL, and any other prints its
        // class name.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            android.webkit.WebView page = dialog.findViewById(R.id.my_web_view);
            System.out.println("dialog:      " + (page != null ? url(page) : dialog.getClass().getSimpleName()));
        }
    }

    /**
     * Reads the text of a TextView in the activity by its id.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
