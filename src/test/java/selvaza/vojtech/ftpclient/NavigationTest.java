/*
 * Checks that each home-menu entry 1 to 10 opens a visible screen other than the main fragment,
 * that each screen's back control returns to the main fragment, and that a second back press is
 * needed to close the app.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestBase {

    /**
     * Back-button IDs indexed by screen number. Index 0 is unused, and 5 is 0 because that screen
     * goes back through its page's toBack call.
     */
    private static final int[] BACK = {0, R.id.btn_back_work_guide, R.id.back_quality_control, R.id.back_check,
            R.id.back_device, 0, R.id.back_review, R.id.back_matter, R.id.back_module, R.id.back_plan,
            R.id.back_attachment};

    /**
     * Returns the first fragment in the manager's list that is not hidden, or null when every
     * fragment is hidden.
     */
    static Fragment shown(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) return fragment;
        }
        return null;
    }

    @Test
    public void homeMenuOpensEachScreenAndBackReturns() throws Exception {
        MainActivity activity = startMain().get();
        Object home = js(((MainFragment) activity.mainFragment).myWebView, "android");
        for (int n = 1; n <= 10; n++) {
            ((selvaza.vojtech.ftpclient.view.JavaScriptinterface) home).gotoFragment(n);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment screen = shown(activity);
            assertTrue("screen " + n, screen != activity.mainFragment && screen.isAdded());
            // Screen 5 has no back button in BACK, so its page bridge's toBack is called instead.
            if (n == 5) {
                ((ReportFragment.JSInterface) js(screen.getView().findViewById(R.id.my_web_view), "JSInterface")).toBack();
            } else {
                screen.getView().findViewById(BACK[n]).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertSame("back from " + n, activity.mainFragment, shown(activity));
        }
    }

    @Test
    public void backTwiceCloses() {
        MainActivity activity = startMain().get();
        // The first press must not finish the activity; the second must.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
