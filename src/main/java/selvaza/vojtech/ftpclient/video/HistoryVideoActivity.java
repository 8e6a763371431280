/*
 * Lists the files in the app's external videos folder, sorted by name, and plays the one tapped in
 * the ShowFileView on the same screen. The adapter reports each tap to FileNameOnClick, which
 * highlights the row and opens the file by its full path; the player is released when the activity
 * is destroyed.
 */
package selvaza.vojtech.ftpclient.video;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selvaza.vojtech.ftpclient.R;
import selvaza.vojtech.ftpclient.video.adapter.FileListAdapter;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 机台巡检录制的视频列表，点击播放
 */
public class HistoryVideoActivity extends Activity implements FileListAdapter.IFileHandler {

    /**
     * Ends with a slash so that a file name can be appended directly.
     */
    private final String videoPath = PathUtils.getExternalAppDataPath() + "/videos/";
    private ShowFileView showFileView;
    private FileListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_video);
        showFileView = findViewById(R.id.show_file_view);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        List<String> names = new ArrayList<>();
        // list returns null when the folder is missing or unreadable; that case is handled like an
        // empty folder.
        String[] files = new File(videoPath).list();
        if (files != null) {
            // Plain string order, so "10.mp4" comes before "2.mp4".
            Arrays.sort(files);
            names.addAll(Arrays.asList(files));
        }
        if (names.isEmpty()) {
            ToastUtils.showLong("暂无视频");
            // With no files the adapter is never created and the list stays blank.
            return;
        }
        RecyclerView rvVideo = findViewById(R.id.rv_video);
        adapter = new FileListAdapter(this, names, this);
        rvVideo.setLayoutManager(new LinearLayoutManager(this));
        rvVideo.setAdapter(adapter);
    }

    @Override
    public void FileNameOnClick(int position, String name) {
        adapter.setSelectPosition(position);
        showFileView.workInfoOpenVideo(videoPath + name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showFileView.release();
    }
}
