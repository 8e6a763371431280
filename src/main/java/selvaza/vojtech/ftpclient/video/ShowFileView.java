/*
 * Downloads one file from the FTP server into a local mirror and shows it in an embedded PDF
 * viewer or video player, chosen by extension. showFile resets the viewers and starts a
 * DownloadAsyncTask. If a local copy exists, the task only compares the server timestamp with the
 * LocalFile record kept in LitePal. onPostExecute then either opens the copy, or deletes it and
 * calls showFile again to download afresh. A full download writes under Constant.LocalFTPRootPath,
 * saves a LocalFile record with the server timestamp and opens the result. Each start cancels the
 * previous task, and the view shares currentFileSize, currentPage and ftpFiles with its task.
 */
package selvaza.vojtech.ftpclient.video;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import selvaza.vojtech.ftpclient.R;
import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.data.LocalFile;

import cn.jzvd.JZDataSource;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.litepal.crud.DataSupport;

/**
 * 显示文件的原件， 根据文件类型加载不同控件显示
 * 如果下载到本地表中有之前的记录 对比时间戳，
 *      如果文件相同   并且显示
 *      如果不同  删除该记录下对应的记录
 */

public class ShowFileView extends FrameLayout {
    /**
     * pdf view
     */
    private PDFView pdfView;
    /**
     * pdf current Page text view
     */
    private TextView tv_Pager;
    /**
     * video view
     */
    private jzvdVideo videoplayer;
    /**
     * download Progress
     */
    private ProgressBar pb_Progress;

    /**
     * Zero-based page the PDF opens at; the label shows currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * Page count reported by the PDF viewer's onLoad.
     */
    private int totalPage = 0;

    private Context mContext;
    private Activity mActivity;
    /**
     * 时间戳
     */
    private final String CHECK_TIME = "CHECK_TIME";
    /**
     * 异步任务
     */
    private DownloadAsyncTask downloadAsyncTask;
    /**
     * ftp文件信息
     */
    private FTPFile[] ftpFiles;
    /**
     * 当前下载文件大小
     */
    private double currentFileSize;


    public ShowFileView(Context context) {
        this(context, null);
    }

    public ShowFileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        // The cast requires the view to be created with an Activity context; any other context
        // throws here.
        this.mActivity = (Activity) context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflates show_file_view into this FrameLayout, so the child views found below belong to
        // it.
        inflate(context, R.layout.show_file_view, this);
        pdfView =  findViewById(R.id.pdfView);
        tv_Pager = findViewById(R.id.tv_Pager);
        videoplayer = findViewById(R.id.video_player);
        pb_Progress = findViewById(R.id.pb_Progress);
        // A first task that never runs, so startDownloadTask always has one to check and cancel.
        downloadAsyncTask = new DownloadAsyncTask();
    }

    public void showFile(String path) {
        // The text after the last dot is the extension: "docs/guide.pdf" gives "pdf" and then
        // "PDF". With no dot, lastIndexOf is -1, the whole path is used, and the switch falls to
        // default.
        String substring = path.substring(path.lastIndexOf(".") + 1);
        // Every viewer is stopped and hidden before dispatch, so an unsupported extension leaves
        // the view blank.
        videoplayer.releaseAllVideo();
        videoplayer.setVisibility(GONE);
        pdfView.setVisibility(GONE);
        tv_Pager.setVisibility(GONE);
        switch (substring.toUpperCase()) {
            case "PDF":
                showPDF(path);
                break;
            case "AVI":
            case "MP4":
            case "WMV":
                showVideo(path);
                break;
            default:
                break;
        }
    }

    /**
     * 显示pdf
     *
     * @param path 文件名
     */
    private void showPDF(String path) {
        // currentFileSize is reset here and set again by the task from the server listing. With a
        // local copy, the CHECK_TIME flag asks the task only to compare timestamps; the empty flag
        // downloads directly.
        currentFileSize = 0;
        currentPage = 0;
        if (FileUtils.isFileExists(Constant.LocalFTPRootPath + path)) {
            startDownloadTask(path, CHECK_TIME);
        } else {
            startDownloadTask(path, "");
        }
    }

    /**
     * 展示手动上传的视频
     *
     * @param path 文件名
     */
    private void showVideo(String path) {
        // Same check as showPDF. currentPage is left alone because only PDFs use it.
        currentFileSize = 0;
        if (FileUtils.isFileExists(Constant.LocalFTPRootPath + path)) {
            startDownloadTask(path, CHECK_TIME);
        } else {
            startDownloadTask(path, "");
        }
    }

    /**
     * 开始异步下载
     *
     * @param flag 标志位  标记下载文件目的  判断下载后操作
     */
    private void startDownloadTask(String filePath, String flag) {
        // The current task, whether started or the unused one from initView, has not been
        // cancelled yet, so this branch runs on every call. The old task gets cancel(true), which
        // interrupts its thread, and a fresh task replaces it because an AsyncTask can execute
        // only once.
        if (!downloadAsyncTask.isCancelled()) {
            downloadAsyncTask.cancel(true);
            downloadAsyncTask = new DownloadAsyncTask();
        }
        // Argument order is fixed: index 0 is the flag and index 1 is the path, as read in
        // doInBackground. The thread pool lets the new task start while a cancelled one is still
        // unwinding. The default serial executor would queue it behind the old one.
        downloadAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, flag, filePath);

    }

    /**
     * 打开本地文件
     */
    private void openFile(String filePath) {
        // Same extension dispatch as showFile, but on the absolute local path.
        String substring = filePath.substring(filePath.lastIndexOf(".") + 1);
        switch (substring.toUpperCase()) {
            case "PDF":
                openPdf(filePath);
                break;
            case "AVI":
            case "MP4":
            case "WMV":
                openVideo(filePath);
                break;
            default:
                break;
        }
    }

    private void openPdf(String filePath) {
        // Returns silently if the file is gone, leaving the viewers hidden by showFile.
        if (!FileUtils.isFileExists(filePath)) {
            return;
        }
        currentPage = 0;
        tv_Pager.setVisibility(VISIBLE);
        pdfView.setVisibility(VISIBLE);
        pdfView.fromFile(new File(filePath))
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .spacing(10) // in dp
                .pageFitPolicy(FitPolicy.BOTH)
                .onPageChange((page, pageCount) -> tv_Pager.setText(StringUtils.getString(R.string.pdf_pager, page + 1, pageCount)))
                .onLoad(nbPages -> {
                    // onLoad gives the page count. With currentPage 0 and 12 pages, the label
                    // receives 1 and 12.
                    totalPage = nbPages;
                    tv_Pager.setText(StringUtils.getString(R.string.pdf_pager, currentPage + 1, totalPage));
                })
                .load();
    }

    private void openVideo(String filePath) {
        if(!FileUtils.isFileExists(filePath)){
            return;
        }
        videoplayer.setVisibility(VISIBLE);
        JZDataSource dataSource = new JZDataSource(filePath);
        dataSource.looping = true;
        // A player with no source yet is set up and started. A player already holding a source
        // switches to the new file through changeUrl.
        if (videoplayer.jzDataSource == null) {
            videoplayer.setUp(dataSource, 0);
            videoplayer.playVideo();
        } else {
            videoplayer.changeUrl(dataSource, 0);
        }
    }


    /**
     * Both paths are resolved to canonical form, so ".." segments and symbolic links are followed
     * before the prefix test. The separator is appended so that a sibling folder sharing the
     * prefix fails: with a base of /a/b, /a/bc/f is not under /a/b/.
     */
    private boolean isInsideLocalRoot(String relativePath) throws IOException {
        String basePath = new File(Constant.LocalFTPRootPath).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        String targetPath = new File(Constant.LocalFTPRootPath + relativePath).getCanonicalPath();
        return targetPath.startsWith(basePath);
    }

    /**
     * Parameters are the flag, then the path. Progress is the number of bytes copied so far. The
     * result is a DownloadData whose flag chooses the action in onPostExecute.
     */
    private class DownloadAsyncTask extends AsyncTask<String, Long, DownloadData> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected DownloadData doInBackground(String... strings) {
            DownloadData downloadData = new DownloadData();
            FTPClient ftpClient = new FTPClient();
            try {
                ftpClient.setControlEncoding("UTF-8");
                ftpClient.setConnectTimeout(1000);
                ftpClient.connect(Host.FTPHOST, Host.FTPHOSTIPTABLES);
                if (!ftpClient.login(Host.FTPUserName, Host.FTPPassword)) throw new IOException(ftpClient.getReplyString());
                ftpClient.enterLocalPassiveMode();// 出现227 Entering Passive Mode的处理
                ftpClient.setBufferSize(248000);// 设置缓冲区
                ftpClient.changeWorkingDirectory("/");
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                ftpClient.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);
                ftpClient.setSoTimeout(1000);//设置连接超时时间
                // The same relative path names the remote file and, under
                // Constant.LocalFTPRootPath, the local copy. It is checked before any listing or
                // file write.
                String taget = strings[1];
                if (!isInsideLocalRoot(taget)) {
                    throw new IOException("Invalid file path: " + taget);
                }
                //得到远程ftp文件数组
                ftpFiles = ftpClient.listFiles(taget);
                // Listing a file path returns that file's entry. Its size drives the progress bar,
                // and its timestamp in milliseconds, as a string, is the version key compared with
                // LocalFile records.
                if (ftpFiles.length > 0) {
                    currentFileSize = ftpFiles[0].getSize();
                    downloadData.downloadTime = String.valueOf(ftpFiles[0].getTimestamp().getTimeInMillis());
                } else {
                    downloadData.flag = "ServerNoFile";
                    return downloadData;
                }

                //比对时间
                if (strings[0].equals(CHECK_TIME)) {
                    // In CHECK_TIME mode nothing is downloaded. A record with a matching time
                    // gives NoNewFile. A different time deletes the local file and its records and
                    // gives HasNewFile. A local file with no record also gives HasNewFile.
                    List<LocalFile> localFiles = DataSupport.where("fileName = ?", taget).find(LocalFile.class);
                    if (localFiles != null && localFiles.size() > 0) {
                        if (downloadData.downloadTime.equals(localFiles.get(0).getDownloadTime())) {
                            downloadData.flag = "NoNewFile";
                        } else {
                            FileUtils.delete(Constant.LocalFTPRootPath + taget);
                            DataSupport.deleteAll(LocalFile.class, "fileName = ?", taget);
                            downloadData.flag = "HasNewFile";
                        }
                    }else{
                        downloadData.flag = "HasNewFile";
                    }
                    // The path is set on every CHECK_TIME result, so onPostExecute can open or
                    // refetch the file.
                    downloadData.filePath = taget;
                    return downloadData;
                }

                // Creates any missing parent folders. The stream opened next uses append false, so
                // it truncates old content.
                FileUtils.createOrExistsFile(Constant.LocalFTPRootPath + taget);
                downloadData.filePath = taget;
                FileOutputStream out = new FileOutputStream(Constant.LocalFTPRootPath + downloadData.filePath, false);
                // Null when the server refuses the transfer; then nothing is read and the result
                // is DownloadError.
                InputStream in = ftpClient.retrieveFileStream(downloadData.filePath);
                long step = 0;
                byte[] bytes = new byte[1024];
                int length;
                if (in != null) {
                    // The toast and progress bar are views, so they are changed on the UI thread.
                    ThreadUtils.runOnUiThread(()->{
                        ToastUtils.showLong("正在下载...");
                        pb_Progress.setVisibility(VISIBLE);
                    });
                    while ((length = in.read(bytes)) != -1) {
                        // Checked for each 1024-byte chunk. On cancel, the partial local file is
                        // deleted. A cancelled task's result goes to onCancelled rather than
                        // onPostExecute, so no record is saved.
                        if (!isCancelled()) {
                            out.write(bytes, 0, length);
                            step += length;
                            publishProgress(step);
                        } else {
                            in.close();
                            out.flush();
                            out.close();
                            FileUtils.delete(Constant.LocalFTPRootPath + downloadData.filePath);
                            break;
                        }
                    }
                    in.close();
                }
                out.flush();
                out.close();
                // Reads the server's final reply for the transfer after the data stream is closed.
                // A false result becomes DownloadError even when bytes were written. A refused
                // transfer has no stream and no such reply.
                boolean isDown = in != null && ftpClient.completePendingCommand();
                if (isDown) {
                    downloadData.flag = "DownloadDone";
                } else {
                    downloadData.flag = "DownloadError";
                }
            } catch (SocketException e) {
                // SocketException extends IOException, so its catch must come first to get its own
                // flag.
                downloadData.flag = "SocketError";
                downloadData.ErrorMsg = e.getMessage();
            } catch (IOException e) {
                downloadData.flag = "IOError";
                downloadData.ErrorMsg = e.getMessage();
            } finally {
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    // A failed disconnect replaces any flag set above, including DownloadDone,
                    // with ServerError.
                    downloadData.flag = "ServerError";
                    downloadData.ErrorMsg = e.getMessage();
                }
            }

            return downloadData;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // 更新进度
            double currentSize = values[0];
            // currentFileSize is a double, so the division is not integer division: 256000 of
            // 1024000 bytes gives 25.
            int progress = (int) Math.round((currentSize / currentFileSize) * 100);
            pb_Progress.setProgress(progress);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(DownloadData downloadData) {
            // Runs on the UI thread after a finished task that was not cancelled. The progress bar
            // is hidden for every outcome.
            pb_Progress.setVisibility(GONE);
            switch (downloadData.flag) {
                case "DownloadDone":
                    ToastUtils.showLong("文件下载成功");
                    LocalFile localFile = new LocalFile();
                    localFile.setDownloadTime(downloadData.downloadTime);
                    localFile.setFileName(downloadData.filePath);
                    localFile.setLocalPath(Constant.LocalFTPRootPath + downloadData.filePath);
                    // The saved time is what a later CHECK_TIME run compares against.
                    localFile.save();
                    openFile(Constant.LocalFTPRootPath + downloadData.filePath);
                    break;
                case "ServerError":
                case "IOError":
                case "SocketError":
                    ToastUtils.showLong(downloadData.ErrorMsg);
                    break;
                case "HasNewFile":
                    FileUtils.delete(Constant.LocalFTPRootPath + downloadData.filePath);
                    // With the local copy deleted, showFile finds no file and starts a second task
                    // with the empty flag, which downloads the new version.
                    showFile(downloadData.filePath);
                    break;
                case "NoNewFile":
                    openFile(Constant.LocalFTPRootPath + downloadData.filePath);
                    break;
                case "DownloadError":
                    ToastUtils.showLong("下载失败");
                    break;
                case "ServerNoFile":
                    ToastUtils.showLong("服务器文件不存在。");
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 手动上传的文件进入页面显示
     * @param localPath 视频文件绝对路径
     */
    public synchronized void workInfoOpenVideo(String localPath){
        // Takes an absolute path and plays it without any download or timestamp check. A missing
        // file only raises a toast.
        if(!FileUtils.isFileExists(localPath)){
            ToastUtils.showLong("文件不存在");
            return;
        }
        videoplayer.setVisibility(VISIBLE);
        JZDataSource dataSource = new JZDataSource(localPath);
        dataSource.looping = true;
        if (videoplayer.jzDataSource == null) {
            videoplayer.setUp(dataSource, 0);
            videoplayer.playVideo();
        } else {
            videoplayer.changeUrl(dataSource, 0);
        }
    }

    public synchronized void release(){
        // Called from the activity's onDestroy. Any exception from the player or the PDF viewer is
        // swallowed so teardown continues.
        try{
            if(videoplayer != null){
                videoplayer.releaseAllVideo();
            }
            if(pdfView != null){
                pdfView.recycle();
            }

        }catch (Exception e){
            // 释放失败时忽略
        }
    }
}
