package selvaza.vojtech.ftpclient.api;

/**
 * 服务器地址及轮询周期。默认指向本机（stubs/ 中的替身服务器），
 * MainActivity.initHOST 用 SecretActivity 保存的设置覆盖其中六项。
 */
public class Host {
    //EWI 接口与页面
    public static String HOST = "http://localhost:18090/";
    //看板页面，以 / 结尾
    public static String HOST2 = "http://localhost:18090/";
    //员工登录接口
    public static String HOST3 = "http://localhost:18090/";
    //版本更新
    public static String UpdateHost = "http://localhost:18090/";

    //FTP
    public static String FTPHOST = "localhost";
    public static int FTPHOSTIPTABLES = 2121;
    public static String FTPRootPath = "/EWI";
    public static String FTPUserName = "MES";
    public static String FTPPassword = "";

    //读卡器串口
    public static String SerialPortAddress = "/dev/ttyS1";
    //考试与 AM 登录所用卡号
    public static String HwCard = "0000000001";
    //更新接口的应用编码
    public static String AppCode = "EWI";

    //轮询周期（秒）
    public static int TEMPLOOPER = 600;
    public static int TENLOOPER = 10;
    public static int UPDATELOOPER = 600;
}
