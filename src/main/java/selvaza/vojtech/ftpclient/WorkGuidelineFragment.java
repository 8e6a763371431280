/*
 * Lists the files in a machine-specific folder on an FTP server and shows the one the user picks.
 * When the view is created, and again each time the fragment is unhidden, getData connects on a
 * background thread and lists the folder. It stores the full file names in fileNames and passes
 * the names without extensions to getCurrentPathFtpFile, which installs a new list adapter on the
 * UI thread. Clicks return through FileNameOnClick, which uses the clicked position to pick from
 * fileNames, so both lists must share one order. The back button posts a message to the shared
 * handler in Constant.
 */
package selvaza.vojtech.ftpclient;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.data.AppInfo;
import selvaza.vojtech.ftpclient.video.IFtpFile;
import selvaza.vojtech.ftpclient.video.ShowFileView;
import selvaza.vojtech.ftpclient.video.adapter.FileListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class WorkGuidelineFragment extends Fragment implements IFtpFile, FileListAdapter.IFileHandler {
    @BindView(R.id.btn_back_work_guide)
    TextView btn_back_work_guide;
    @BindView(R.id.pdf_view_work_guideline)
    ShowFileView pdf_view_work_guideline;
    @BindView(R.id.file_container_work_guide)
    RecyclerView file_container_work_guide;
    // The listed files' whole names, in the order of the names shown.
    private List<String> fileNames;
    /**
     * Set to this in onCreateView before getData runs, because the loader thread reports its
     * results through this field.
     */
    private IFtpFile iFtpFile;
    /**
     * Replaced after each load that finds files; FileNameOnClick uses it, so a click assumes a
     * load has already set it.
     */
    private FileListAdapter adapter;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_work_guideline, container, false);
        ButterKnife.bind(this, root);
        btn_back_work_guide.setOnClickListener(v -> {
            // The handler in Constant interprets arg1 and arg2; it must be set before the button
            // is pressed.
            Message message = new Message();
            message.what = Constant.ReplaceWhat;
            message.arg1 = 0;
            message.arg2 = 1;
            Constant.replaceFragmentHandler.sendMessage(message);
        });
        iFtpFile = this;
        getData();
        return root;
    }

    private void getData() {
        // This load fills its own lists, so one still running from an earlier show adds nothing
        // to them.
        List<String> names = new ArrayList<String>();
        List<String> files = new ArrayList<String>();
        // The FTP calls block, and Android does not allow network work on the main thread.
        new Thread(() -> {
            FTPClient mFTPClient = new FTPClient();
            try {
                mFTPClient.setControlEncoding("UTF-8");
                // Waits 1000 ms to connect; setSoTimeout below applies the same limit to reads
                // once the socket is open.
                mFTPClient.setConnectTimeout(1000);
                mFTPClient.connect(Host.FTPHOST, Host.FTPHOSTIPTABLES);
                mFTPClient.login(Host.FTPUserName, Host.FTPPassword);
                // In passive mode the client opens the data connection that listFiles needs.
                mFTPClient.enterLocalPassiveMode();
                mFTPClient.setBufferSize(AppInfo.FTP_BUFFER_SIZE);
                mFTPClient.changeWorkingDirectory("/");
                mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                mFTPClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
                mFTPClient.setSoTimeout(1000);

                // FileNameOnClick rebuilds this same folder path, so the two must change together.
                FTPFile[] ftpFiles = mFTPClient.listFiles(Host.FTPRootPath + "/" + AppInfo.ewi.MachineCode + "/工作指南/");
                for (FTPFile ftpFile : ftpFiles) {
                    // Only entries that are files are kept. Each one adds to both lists at once,
                    // so the lists keep equal length and order.
                    if (ftpFile.isFile()) {
                        String filename = ftpFile.getName();
                        files.add(filename);
                        // The extension after the last dot is dropped for display, e.g. "a.b.pdf"
                        // becomes "a.b"; a name without a dot is shown whole.
                        int dot = filename.lastIndexOf(".");
                        names.add(dot < 0 ? filename : filename.substring(0, dot));
                    }
                }
                // Assigned before the callback, so a click on the new adapter finds the matching
                // full names.
                fileNames = files;
                iFtpFile.getCurrentPathFtpFile(names);
            } catch (IOException e) {
                // After an I/O failure only a toast appears; the adapter and fileNames from the
                // last good load stay in place.
                ToastUtils.showShort("服务器异常 IOException:" + e.getMessage());
            } catch (Exception e) {
                // Passing null makes the callback show its "no files" toast.
                iFtpFile.getCurrentPathFtpFile(null);
                ToastUtils.showShort("服务器异常 IOException:" + e.getMessage());
            } finally {
                try {
                    // Runs in finally, so the connection is closed whether login and listing
                    // succeed or fail.
                    mFTPClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void getCurrentPathFtpFile(List<String> names) {
        // A null or empty result shows a toast and leaves any earlier list on screen.
        if (names != null && names.size() > 0) {
            // The caller is the loader thread, so the view work is posted to the UI thread.
            ThreadUtils.runOnUiThread(() -> {
                adapter = new FileListAdapter(getContext(), names, this);
                LinearLayoutManager llm = new LinearLayoutManager(getContext());
                file_container_work_guide.setLayoutManager(llm);
                file_container_work_guide.setAdapter(adapter);
                adapter.clickDefault();
            });
        } else
            ToastUtils.showShort("没有查询到文件列表");
    }

    @Override
    public void FileNameOnClick(int position, String file) {
        // The position from the adapter also indexes fileNames.
        adapter.setSelectPosition(position);
        // The listed file's whole name, whatever its extension.
        pdf_view_work_guideline.showFile(Host.FTPRootPath + "/" + AppInfo.ewi.MachineCode + "/工作指南/" + fileNames.get(position));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it lists the folder from scratch.
        if (!hidden) {
            getData();
        }
    }
}
