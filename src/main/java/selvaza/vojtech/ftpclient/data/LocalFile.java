/*
 * LitePal record of one downloaded FTP file; extending DataSupport makes its name, download time
 * and local path the columns of a table. Of the three fields, only downloadTime has a getter.
 */
package selvaza.vojtech.ftpclient.data;

import org.litepal.crud.DataSupport;

/**
 * 已下载到本地的 FTP 文件记录
 */
public class LocalFile extends DataSupport {
    private String fileName;
    private String downloadTime;
    private String localPath;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
