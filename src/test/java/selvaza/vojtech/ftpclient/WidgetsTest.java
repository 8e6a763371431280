/*
 * Tests two views without the server. PageWebView shows one tab and one WebView page per site in a
 * map, and hides its tabs when given one URL. CheckListAdapter shows two to four answers per
 * question and keeps each tick with its own question when a row view is reused.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

import selvaza.vojtech.ftpclient.entity.CheckBean;
import selvaza.vojtech.ftpclient.view.PageWebView;

/**
 * Runs under Robolectric directly, without the app's test base, so no MainActivity is started.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void pageWebViewHasTabAndPagePerSite() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageWebView pages = new PageWebView(activity, null);
        activity.setContentView(pages);
        // HashMap order is not fixed, so the test reads the title of page 1 rather than assuming
        // which site that page holds.
        HashMap<String, String> sites = new HashMap<>();
        sites.put("A", "file:///android_asset/MSFKanBan/index_new.html");
        sites.put("B", "file:///android_asset/MSFKanBan/MachineSPC.html");
        pages.setWebsites(sites, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        View tabs = pages.findViewById(R.id.tabs);
        ViewPager pager = pages.findViewById(R.id.nav_list_pager);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The first child of the tab layout holds one view per tab, so two sites give two
        // children.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabs).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        String title = pager.getAdapter().getPageTitle(1).toString();
        // The fragment behind page 1 must have loaded the URL of the site whose title that page
        // shows.
        WebView page = ((PageWebView.NavigationFragmentAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.my_web_view);
        assertEquals(sites.get(title), shadowOf(page).getLastLoadedUrl());

        // Passing one URL string switches to a single page, which hides the tabs.
        pages.setWebsites("file:///android_asset/MSFKanBan/index_new.html", activity.getSupportFragmentManager());
        assertEquals(View.GONE, tabs.getVisibility());
    }

    @Test
    public void checkListShowsTwoToFourAnswers() {
        CheckBean two = new CheckBean();
        two.subject = "Q1";
        two.answer = Arrays.asList("a", "b");
        CheckBean four = new CheckBean();
        four.subject = "Q2";
        four.answer = Arrays.asList("a", "b", "c", "d");
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(FragmentActivity.class).get());
        CheckListAdapter adapter = new CheckListAdapter(parent.getContext(), Arrays.asList(two, four));
        // Position 1 is Q2 with four answers, so its fourth answer view is shown with the text d.
        View row = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.a4).getVisibility());
        assertEquals("d", ((android.widget.TextView) row.findViewById(R.id.a4)).getText().toString());
        // The four-answer row is reused for two-answer Q1, so a3 and a4 must be hidden again or
        // Q2's leftover answers would show.
        View recycled = adapter.getView(0, row, parent);
        assertEquals("Q1", ((android.widget.TextView) recycled.findViewById(R.id.subject)).getText().toString());
        assertEquals(View.GONE, recycled.findViewById(R.id.a3).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.a4).getVisibility());
        // a tick stays with its question when the row is recycled
        ((CheckBox) recycled.findViewById(R.id.a1)).setChecked(true);
        // The same row view shown again for Q2 must come back unticked, and shown for Q1 must come
        // back ticked.
        assertFalse(((CheckBox) adapter.getView(1, recycled, parent).findViewById(R.id.a1)).isChecked());
        assertTrue(((CheckBox) adapter.getView(0, recycled, parent).findViewById(R.id.a1)).isChecked());
    }
}
