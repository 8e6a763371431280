/*
 * Checks how the app lists and opens files from the test FTP root: the work-guideline screen, the
 * ShowFileActivity repository, and the local copies kept by ShowFileView. Each file is downloaded
 * to Constant.LocalFTPRootPath under the same relative path. A LocalFile row stores the server
 * time of that copy, and that stored time decides whether a later showFile reuses the copy or
 * downloads again. Empty folders, a stopped server, paths that leave the root, and teardown while
 * work is in flight are each checked for the toast they produce or for the absence of crashes.
 */
package selvaza.vojtech.ftpclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.jzvd.Jzvd;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.data.LocalFile;
import selvaza.vojtech.ftpclient.video.ShowFileActivity;
import selvaza.vojtech.ftpclient.video.ShowFileView;

public class FileTest extends AppTestBase {

    /**
     * Maps a server path such as /EWI/DBTB.pdf to its local copy by plain string concatenation, so
     * the path must start with a slash.
     */
    static File local(String path) {
        return new File(Constant.LocalFTPRootPath + path);
    }

    /**
     * A file counts as shown only when the PDF view is visible and the download has produced a
     * regular file; either one alone can be true too early.
     */
    static void waitShown(ShowFileView view, String path) {
        View pdf = view.findViewById(R.id.pdfView);
        waitFor(path, () -> pdf.getVisibility() == View.VISIBLE && local(path).isFile());
    }

    @Test
    public void workGuidelineListsAndOpensFiles() throws Exception {
        File guides = new File(ftpRoot, "EWI/M01/工作指南");
        // A video and a README are added beside the folder's existing files before start, so the
        // list is expected to hold four entries.
        Files.copy(new File(ftpRoot, "EWI/WorkInfo/Demo.mp4").toPath(), new File(guides, "03-Video.mp4").toPath());
        Files.write(new File(guides, "README").toPath(), new byte[]{1});
        MainActivity activity = startMain().get();
        android(activity).gotoFragment(1);
        shadowOf(Looper.getMainLooper()).idle();
        WorkGuidelineFragment guide = (WorkGuidelineFragment) activity.guideFragment;
        RecyclerView list = guide.getView().findViewById(R.id.file_container_work_guide);
        waitFor("list", () -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        // The first entry is opened without any click.
        waitShown(guide.pdf_view_work_guideline, "/EWI/M01/工作指南/01-Setup.pdf");
        // RecyclerView creates no view holders until it is measured and laid out, so the list gets
        // a 400 by 800 size before findViewHolderForAdapterPosition is called.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitShown(guide.pdf_view_work_guideline, "/EWI/M01/工作指南/02-Operation.pdf");
        // The name cell shows the file name without its extension.
        assertEquals("03-Video", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_file_name)).getText().toString());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The video counts as fetched when the local copy's length equals the source file's
        // length.
        waitFor("video", () -> local("/EWI/M01/工作指南/03-Video.mp4").length() == new File(guides, "03-Video.mp4").length());
    }

    @Test
    public void emptyAndFailedListsSaySo() throws Exception {
        MainActivity activity = startMain().get();
        // Emptying the guide folder after start makes the listing return nothing.
        for (File file : new File(ftpRoot, "EWI/M01/工作指南").listFiles()) file.delete();
        android(activity).gotoFragment(1);
        waitFor("empty list", () -> toasted("没有查询到文件列表"));
        server.stop();
        // Leaving and re-entering the screen forces a fresh listing with the server stopped; the
        // failure toast starts with the exception class name.
        activity.guideFragment.getView().findViewById(R.id.btn_back_work_guide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android(activity).gotoFragment(1);
        waitFor("failed list", () -> toasts().stream().anyMatch(text -> text.startsWith("服务器异常 IOException:")));
    }

    @Test
    public void copyIsShownWhileServerTimeIsTheSame() throws Exception {
        startMain();
        ShowFileActivity files = Robolectric.buildActivity(ShowFileActivity.class).setup().get();
        ShowFileView view = files.findViewById(R.id.custom_ShowFileView);
        RecyclerView list = files.findViewById(R.id.file_container);
        waitFor("work info list", () -> list.getAdapter() != null);
        String path = "/EWI/DBTB.pdf";
        view.showFile(path);
        waitShown(view, path);
        // The stored download time is a millisecond string. Only whole minutes are compared, so it
        // needs to match the file's modification time only to the minute.
        String time = DataSupport.where("fileName = ?", path).find(LocalFile.class).get(0).getDownloadTime();
        assertEquals(new File(ftpRoot, "EWI/DBTB.pdf").lastModified() / 60000, Long.parseLong(time) / 60000);

        // the same server time: the local copy is shown, not fetched
        Files.write(local(path).toPath(), "local copy".getBytes(StandardCharsets.UTF_8));
        view.showFile(path);
        waitShown(view, path);
        // The local content survives, which proves no download took place.
        assertEquals("local copy", new String(Files.readAllBytes(local(path).toPath()), StandardCharsets.UTF_8));

        // a new server time: fetched anew
        File remote = new File(ftpRoot, "EWI/DBTB.pdf");
        // Moving the time one day earlier is enough, so any change in server time, even to an
        // older one, triggers a fresh download.
        remote.setLastModified(remote.lastModified() - 86_400_000L);
        view.showFile(path);
        waitFor("new copy", () -> local(path).length() == remote.length());
        waitShown(view, path);
        assertArrayEquals(Files.readAllBytes(remote.toPath()), Files.readAllBytes(local(path).toPath()));
        // The new download updates the existing LocalFile row instead of adding a second one.
        assertEquals(1, DataSupport.where("fileName = ?", path).find(LocalFile.class).size());
    }

    @Test
    public void missingOutsideAndUnreachableFilesSaySo() {
        startMain();
        ShowFileActivity files = Robolectric.buildActivity(ShowFileActivity.class).setup().get();
        ShowFileView view = files.findViewById(R.id.custom_ShowFileView);
        RecyclerView list = files.findViewById(R.id.file_container);
        waitFor("work info list", () -> list.getAdapter() != null);
        view.showFile("/EWI/none.pdf");
        waitFor("no such file", () -> toasted("服务器文件不存在。"));
        // A path that climbs out of the root with .. is refused by name, and the last assertion
        // checks that nothing was written outside the root.
        view.showFile("/../../outside.pdf");
        waitFor("outside", () -> toasted("Invalid file path: /../../outside.pdf"));
        server.stop();
        view.showFile("/EWI/DBTB.pdf");
        // With the server stopped, the toast carries the connection exception's own message.
        waitFor("network error", () -> toasted("Connection refused"));
        assertTrue(!local("/../../outside.pdf").exists());
    }

    @Test
    public void repositoryListsWorkInfoAndOpensFirst() {
        startMain();
        ShowFileActivity files = Robolectric.buildActivity(ShowFileActivity.class).setup().get();
        RecyclerView list = files.findViewById(R.id.file_container);
        waitFor("work info list", () -> list.getAdapter() != null);
        // The WorkInfo folder holds two files, and either may be listed first, so a download of
        // either one counts as opening the first entry.
        assertEquals(2, list.getAdapter().getItemCount());
        waitFor("first file", () -> FileTest.local("/EWI/WorkInfo/Demo.mp4").isFile()
                || FileTest.local("/EWI/WorkInfo/WorkReport.pdf").isFile());
    }

    @Test
    public void repositoryClosedWhileListingOrPlaying() throws Exception {
        startMain();
        // Errors from background threads are collected through a temporary default handler, which
        // the finally block restores so later tests keep the normal one.
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
        try {
            // The activity is destroyed while its listing may still be running. The two-second
            // sleep lets that background work finish against a dead activity, and no error may
            // reach the handler.
            Robolectric.buildActivity(ShowFileActivity.class).setup().pause().stop().destroy();
            Thread.sleep(2000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(), errors);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        ActivityController<ShowFileActivity> files = Robolectric.buildActivity(ShowFileActivity.class).setup();
        RecyclerView list = files.get().findViewById(R.id.file_container);
        waitFor("work info list", () -> list.getAdapter() != null);
        ((ShowFileView) files.get().findViewById(R.id.custom_ShowFileView)).showFile("/EWI/WorkInfo/Demo.mp4");
        // Jzvd.CURRENT_JZVD becomes non-null once playback starts, and destroying the activity
        // must clear it.
        waitFor("video", () -> Jzvd.CURRENT_JZVD != null);
        files.pause().stop().destroy();
        assertNull(Jzvd.CURRENT_JZVD);
    }

    @Test
    public void repositoryErrors() throws Exception {
        startMain();
        // An empty WorkInfo folder gives the no-files toast; a stopped server then gives the
        // server-error toast.
        for (File file : new File(ftpRoot, "EWI/WorkInfo").listFiles()) file.delete();
        Robolectric.buildActivity(ShowFileActivity.class).setup();
        waitFor("empty", () -> toasted("暂无文件"));
        server.stop();
        Robolectric.buildActivity(ShowFileActivity.class).setup();
        waitFor("failure", () -> toasted("服务器异常"));
    }
}
