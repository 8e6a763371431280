/*
 * Holds one download's outcome: a flag, the local file path, the server file timestamp and an
 * error message.
 */
package selvaza.vojtech.ftpclient.video;

/**
 * 下载任务结果
 */
public class DownloadData {
    public String flag;
    public String filePath;
    //服务器文件时间戳（毫秒）
    public String downloadTime;
    public String ErrorMsg;
}
