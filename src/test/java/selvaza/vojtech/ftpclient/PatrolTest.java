/*
 * Tests the personal-work menu on the patrol review screen, which is screen 6: recording a video
 * through the camera intent, listing recordings in HistoryVideoActivity, and the toast shown when
 * permissions are refused. The menu is a MaterialDialog whose items are clicked through its
 * RecyclerView, and recordings are kept in the videos folder under the app's external data path.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PathUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import selvaza.vojtech.ftpclient.video.HistoryVideoActivity;

public class PatrolTest extends AppTestBase {

    /**
     * Taps the personal-work radio and returns the menu dialog it opens, taken as the latest
     * dialog.
     */
    static MaterialDialog personal(MainActivity activity, ReviewFragment review) {
        tap(review.getView().findViewById(R.id.radio_personal_work));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The MaterialDialog uses the support-library RecyclerView, not the AndroidX one. It is
     * measured and laid out at 400 by 400 so item holders exist, and after the click the looper is
     * idled to run any posted work.
     */
    static void choose(MaterialDialog dialog, int item) {
        android.support.v7.widget.RecyclerView items = dialog.getRecyclerView();
        items.measure(0, 0);
        items.layout(0, 0, 400, 400);
        items.findViewHolderForAdapterPosition(item).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsIntoVideosFolderAndListsRecordings() {
        // Camera and audio are granted up front, so item 0 goes straight to the capture intent
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity activity = startMain().get();
        ReviewFragment review = (ReviewFragment) ScreensTest.open(activity, 6);
        assertEquals("http://localhost:18090/MSFKanBan/page/PunchTheClock/TeamShiftRecord.html", url(review.webView));

        choose(personal(activity, review), 0);
        Intent record = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("selvaza.vojtech.ftpclient.fileprovider", output.getAuthority());
        // The output name must be fourteen digits plus .mp4, the same form as the file the history
        // test writes, and the folder must exist before recording.
        assertTrue(output.getPath().matches("/videos/\\d{14}\\.mp4"));
        assertTrue(new File(PathUtils.getExternalAppDataPath() + "/videos/").isDirectory());

        // Item 1 opens the recordings history instead of the camera.
        choose(personal(activity, review), 1);
        assertEquals(HistoryVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyPlaysChosenVideo() throws Exception {
        File videos = new File(PathUtils.getExternalAppDataPath() + "/videos/");
        videos.mkdirs();
        // A four-byte file is enough for one list entry, and clicking that entry must make the
        // player visible.
        Files.write(new File(videos, "20261216080000.mp4").toPath(), new byte[]{0, 0, 0, 24});
        HistoryVideoActivity history = Robolectric.buildActivity(HistoryVideoActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_video);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.video_player).getVisibility());
    }

    @Test
    public void refusedPermissionSaysSo() {
        MainActivity activity = startMain().get();
        ReviewFragment review = (ReviewFragment) ScreensTest.open(activity, 6);
        // Without granted permissions, the tap starts a permission activity. Started intents are
        // skipped until one has a class name containing PermissionActivity or UtilsTransActivity.
        tap(review.getView().findViewById(R.id.radio_personal_work));
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (ask != null && ask.getComponent().getClassName().contains("PermissionActivity") == false
                && !ask.getComponent().getClassName().contains("UtilsTransActivity")) {
            ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // That activity is built from its intent so that it makes the request; answering every
        // requested permission with DENIED must lead to the no-permission toast.
        android.app.Activity asking = Robolectric.buildActivity(
                (Class<? extends android.app.Activity>) classOf(ask), ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        waitFor("refusal", () -> toasted("无权限"));
    }

    /**
     * Resolves the intent's component to a class, and a class that cannot be found fails the test
     * as an AssertionError.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
