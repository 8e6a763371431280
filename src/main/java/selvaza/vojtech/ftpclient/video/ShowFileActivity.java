/*
 * Lists the regular files in a WorkInfo folder on an FTP server and lets the user open one.
 * onCreate sets up a blocking progress dialog. init then reads the listing on a worker thread and
 * hands back the names, or null on failure, through the IFtpFile callback on the UI thread. The
 * callback fills a RecyclerView whose adapter reports taps to FileNameOnClick, which passes the
 * chosen name to ShowFileView for download and display. onDestroy nulls the dialog, and the
 * callback checks the dialog before it touches any view.
 */
package selvaza.vojtech.ftpclient.video;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selvaza.vojtech.ftpclient.R;
import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.video.adapter.FileListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * 显示ftp上所有文件页面
 */

public class ShowFileActivity extends AppCompatActivity implements IFtpFile, FileListAdapter.IFileHandler {
    /**
     * Held so onDestroy can undo the bindings made in onCreate. It is set back to null there, so a
     * second pass skips the unbind.
     */
    private Unbinder unbinder;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.custom_ShowFileView)
    ShowFileView custom_ShowFileView;
    @BindView(R.id.file_container)
    RecyclerView file_container;

    /**
     * Built afresh on the worker thread for each listing. Only names of regular files are added,
     * not folders.
     */
    private List<String> fileNames;
    /**
     * Points at this activity. The worker thread reports its result through this field.
     */
    private IFtpFile iFtpFile;
    /**
     * Created in initLoading before init shows it, and set to null in onDestroy. A late callback
     * treats null as the sign that the page is gone.
     */
    private ProgressDialog mProgressDialog;
    private FileListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_file);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. initLoading must run before init, because init shows the dialog.
        unbinder = ButterKnife.bind(this);
        initLoading();
        init();
    }

    /**
     * 查询work_info文件夹下所有文件，在界面显示
     */
    private void init() {
        iFtpFile = this;
        mProgressDialog.show();
        // Network access must run off the main thread. The result is delivered through
        // getCurrentPathFtpFile on the UI thread, where onDestroy runs too.
        new Thread(() -> {
            fileNames = new ArrayList<>();
            FTPClient ftpClient = new FTPClient();
            try {
                ftpClient.setControlEncoding("UTF-8");
                // The connect timeout is 1000 ms, so an unreachable server fails quickly into the
                // catch and the null callback.
                ftpClient.setConnectTimeout(1000);
                ftpClient.connect(Host.FTPHOST, Host.FTPHOSTIPTABLES);
                // A refused login becomes an IOException carrying the server's reply, so it takes
                // the same path as a network failure.
                if (!ftpClient.login(Host.FTPUserName, Host.FTPPassword)) throw new IOException(ftpClient.getReplyString());
                ftpClient.enterLocalPassiveMode();// 出现227 Entering Passive Mode的处理
                ftpClient.setBufferSize(248000);// 设置缓冲区
                ftpClient.changeWorkingDirectory("/");
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                ftpClient.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);
                // Commons Net applies this read timeout, in milliseconds, to the socket already
                // opened by connect, so it has to come after the connection.
                ftpClient.setSoTimeout(1000);//设置连接超时时间

                // The remote folder is Host.FTPRootPath plus /WorkInfo/. An empty folder yields an
                // empty list, which leads to the 暂无文件 toast.
                FTPFile[] ftpFile = ftpClient.listFiles(Host.FTPRootPath + "/WorkInfo/");
                for (FTPFile file : ftpFile) {
                    if (file.isFile()) {
                        fileNames.add(file.getName());
                    }
                }
                ThreadUtils.runOnUiThread(() -> iFtpFile.getCurrentPathFtpFile(fileNames));
            } catch (IOException e) {
                e.printStackTrace();
                // Null, rather than an empty list, marks a failure, so the callback can tell a
                // server error from an empty folder.
                ThreadUtils.runOnUiThread(() -> iFtpFile.getCurrentPathFtpFile(null));
            } finally {
                try {
                    // Runs on success and on failure so the control connection is always closed. A
                    // failed disconnect is only logged.
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @OnClick(R.id.btn_back)
    public void onclick() {
        finish();
    }

    /**
     * 接口回调，得到文件列表请求结果  在UI上显示内容
     *
     * @param list
     */
    @Override
    public void getCurrentPathFtpFile(List<String> list) {
        // The page was closed while the list was read.
        if (mProgressDialog == null) return;
        // The dialog closes before the checks, so it goes away whatever the result is.
        mProgressDialog.cancel();
        if (list == null) {
            ToastUtils.showLong("服务器异常");
            return;
        }
        if (list.size() == 0) {
            ToastUtils.showLong("暂无文件");
            return;
        }
        // Views may only be touched on the UI thread, where this callback arrives.
        adapter = new FileListAdapter(this, list, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        file_container.setLayoutManager(manager);
        file_container.setAdapter(adapter);
        adapter.clickDefault();

    }

    /**
     * 适配器文件名回调   请求文件详情显示
     *
     * @param position 索引
     * @param fileName 文件名
     */
    @Override
    public void FileNameOnClick(int position, String fileName) {
        // Marks the tapped row before the load starts. The full path is
        // Constant.OriginalFtpFilePath plus the name, and ShowFileView picks PDF or video handling
        // from its extension.
        adapter.setSelectPosition(position);
        custom_ShowFileView.showFile(Constant.OriginalFtpFilePath + fileName);
    }


    private void initLoading() {
        // Because the dialog is not cancelable, only getCurrentPathFtpFile or onDestroy can close
        // it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在读取服务器文件...");
        mProgressDialog.setCancelable(false);//设置进度条是否可以按退回键取消
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released before unbind, which clears the view field.
        if (custom_ShowFileView != null) {
            custom_ShowFileView.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }
}
