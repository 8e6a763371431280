/*
 * Single-method callback that receives the names found in the current FTP folder, with null
 * signalling a failed query.
 */
package selvaza.vojtech.ftpclient.video;

import java.util.List;

/**
 * FTP 文件列表查询结果回调，null 表示查询失败
 */
public interface IFtpFile {
    void getCurrentPathFtpFile(List<String> names);
}
