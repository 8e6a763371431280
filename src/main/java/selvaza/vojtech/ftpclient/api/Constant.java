/*
 * Holds app-wide mutable static state: user fields, screen metrics, a login dialog, a flag, and
 * the handler that screens send ReplaceWhat messages to in order to swap fragments.
 */
package selvaza.vojtech.ftpclient.api;

import android.app.AlertDialog;
import android.os.Handler;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;

public class Constant {   //声明一个全局变量，代表App的全值信息

    public static String UserName="";
    public static String UserID="";
    public static int State=-1;
    /**
     * Resolved once, when the class is first loaded.
     */
    public final static String LocalFTPRootPath= PathUtils.getExternalAppDataPath();

    public final static String OriginalFtpFilePath= Host.FTPRootPath +"/WorkInfo/";

    public static float DESITY =0;

    public static int WIDTH =0;

    public static int HEIGHT =0;
    public static void ToString(){
        LogUtils.e("DESITY"+DESITY+"  width->"+WIDTH+"  height->"+HEIGHT);
    }
    public static AlertDialog LoginDialog=null;
    public static boolean isDBTB =false;
    /**
     * Null until some screen assigns it; anything that sends to it depends on that assignment.
     */
    public static Handler replaceFragmentHandler=null;
    public static final int ReplaceWhat=2015;
}
