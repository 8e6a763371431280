/*
 * Keeps app-wide constants and mutable static values, plus two methods that create folders under
 * the external-storage root and return their absolute paths. The statics are plain fields, so any
 * code that reads them sees the last value assigned.
 */
package selvaza.vojtech.ftpclient.data;

import android.os.Environment;

import selvaza.vojtech.ftpclient.entity.Ewi;

import java.io.File;

/**
 * 系统相关配置数据 及 相关公共方法
 */
public class AppInfo {
	public static String versionName;
	//应用文件根目录
	public static final String APP_FILE_ROOT = Environment.getExternalStorageDirectory() + File.separator + AppInfo.APPNAME;

	//APP 名称
	public static final String APPNAME = "AgriculturePark";

	/**
	 * 获取文件路径，创建文件夹
	 * 返回绝对路径
	 */
	public static String getCachePath() {
		// Creates the root folder on the first call, with mkdirs also building any missing
		// parents, then returns its absolute path. getImageCachePath works the same way for its
		// image subfolder.
		File dir = new File(APP_FILE_ROOT + "/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
	/**
	 * 获取图片存放路径，创建文件夹
	 * 返回绝对路径
	 * */
	public static String getImageCachePath() {
		File dir = new File(APP_FILE_ROOT + "/image");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
	public static class REQUEST_CODE {
		//拍照
		public static final int TAKE_PHOTO = 990;
		public static final  int CORP_IMAGE = 999;
		//扫商品码
		public static final int GET_COUPON_CODE = 203;
	}

	public static final String DATE_TIME_FORMATE = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMATE = "yyyy-MM-dd";
	/**
	 * Uses the same fields as DATE_TIME_FORMATE but has no separators, so it gives a fixed
	 * 14-digit string.
	 */
	public static final String DATE_TIME_FORMATE2 = "yyyyMMddHHmmss";
	
	public static final String NO_LOGIN_STATUS = "0";

	/**
	 * These start at -1, empty or null and keep whatever was last assigned for the life of the
	 * process.
	 */
	public static int EmpID = -1;
	public static String deviceId = "";
	public static String cropId = "";
	public static String accessToken = null;
	public static String flag = "ewi_fragment_goto_index";
	public static String flag_shut_down = "ewi_flag_shut_down";
	public static String PN = "-1";
	//ewi 任务
	public static Ewi ewi = null;

	public static String UpdateHost = "";
	public static String HOST = "";

	public static final int PHOTO_CROP_X_DEFAULT = 250;//默认切图宽度
	public static final int PHOTO_CROP_Y_DEFAULT = 250;//默认切图高度

	//FTP地址
	public static String FTPHOST = "";
	//FTP地址
	public static String FTPHOSTIPTABLES = "";

	/**
	 * 1024*200 = 204800 bytes.
	 */
	public static final int FTP_BUFFER_SIZE = 1024*200;
}
