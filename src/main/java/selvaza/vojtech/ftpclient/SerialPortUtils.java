/*
 * Opens the serial device at the path in Host.SerialPortAddress at 9600 baud and starts a
 * background thread that reads fixed 14-byte frames. Each frame is turned into a card-number
 * string and passed to the registered listener. The class also sends newline-terminated strings to
 * the port. One shared instance holds the streams, the listener and the threadStatus flag that the
 * reader loop polls. openSerialPort must run before sendSerialPort, and closeSerialPort1 stops the
 * reader by setting the flag and then closing the streams.
 */
package selvaza.vojtech.ftpclient;

import android.util.Log;

import android_serialport_api.SerialPort;

import selvaza.vojtech.ftpclient.api.Host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public class SerialPortUtils {
    private final String TAG = "SerialPortUtils";   //仅用于串口的函数打印
    private int baudrate = 9600;                    //初始化波特率   9600、38400、115200、921600

    private boolean serialPortStatus = false; //是否打开串口标志
    private volatile boolean threadStatus = false; //线程状态，为了安全终止线程
    private ReadThread readThread;  //读取数据线程

    private String data_;
    private SerialPort serialPort = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private OnDataReceiveListener onDataReceiveListener = null;  //数据接收监听器


    private static SerialPortUtils serialPortUtils;
    private static final char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Lazily creates the shared instance on the first call and returns the same object on later
     * calls.
     */
    public static SerialPortUtils getInstance() {
        //单例设计模式（懒汉模式）
        if (null == serialPortUtils) {
            serialPortUtils = new SerialPortUtils();
        }
        return serialPortUtils;
    }

    /**
     * 打开串口函数
     * @return
     */
    public SerialPort openSerialPort() {
        try {
            // If this constructor throws, serialPort keeps its earlier value (null on a first
            // attempt), and that value is what the catch block returns.
            serialPort = new SerialPort(new File(Host.SerialPortAddress), baudrate, 0); //打开串口
            serialPortStatus = true;
            // Cleared so that a new reader loop runs even after closeSerialPort1 has set the flag
            // to true.
            threadStatus = false; //线程状态

            //获取打开的串口中的输入输出流,以便于串口数据的收发
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();

            //开启读数据线程
            readThread = new ReadThread();
            readThread.start();

        } catch (IOException e) {
            Log.e(TAG, "openSerialPort: 打开串口异常：" + e.toString());
            return serialPort;
        }
        Log.d(TAG, "openSerialPort: 打开串口");
        return serialPort;
    }

    /**
     * 关闭串口
     */

    public void closeSerialPort(){
        // Only detaches the listener; the streams and reader thread stay open, so frames are still
        // read but dropped.
        setOnDataReceiveListener(null);
        Log.d(TAG, "closeSerialPort: 关闭串口成功");
    }

    /**
     * 关闭串口
     */

    public void closeSerialPort1() {
        // Returns early when no port was ever opened successfully, since the streams are still
        // null.
        if(inputStream == null)
            return;

        try {
            // Set before the stream closes, so the reader stops when its read fails.
            threadStatus = true; //线程状态，停止线程
            inputStream.close();
            if (outputStream != null) {
                outputStream.flush();//保证打的数据被发出来i
                outputStream.close();
            }
            serialPortStatus = false; //是否打开串口标志
            setOnDataReceiveListener(null);
            if (serialPort != null) {
                serialPort.close();
            }

        } catch (InterruptedIOException e) {
            Log.e(TAG, "closeSerialPort: 关闭串口异常：" + e.toString());
        } catch (IOException e) {
            Log.e(TAG, "closeSerialPort: 关闭串口异常：" + e.toString());
            return;
        }
        Log.d(TAG, "closeSerialPort: 关闭串口成功");
    }
    /**
     * 发送串口函数
     *
     * @param sendData
     */
    public void sendSerialPort(String sendData) {
        Log.d(TAG, "sendSerialPort: 发送数据");

        try {
            // getBytes uses the platform default charset. An empty string writes nothing, not even
            // the newline.
            byte[] sendBytes = sendData.getBytes();
            data_ = new String(sendBytes);
            if (sendBytes.length > 0) {
                // Requires a successful openSerialPort first; otherwise outputStream is null and
                // this throws outside the IOException catch.
                outputStream.write(sendBytes);
                outputStream.write('\n');               //发送时末尾自动加回车
                outputStream.flush();
                Log.d(TAG, "sendSerialPort: 串口数据发送成功");
            }
        } catch (IOException e) {
            Log.e(TAG, "sendSerialPort: 串口数据发送失败：" + e.toString());
        }
    }

    /**
     * 读取串口的线程
     */
    private class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();

            // The flag is checked only between reads, so a blocked read ends only when the stream
            // is closed and throws.
            while (!threadStatus) {
                Log.d(TAG, "进入线程run");
                // A fresh zeroed buffer is allocated on each pass. A frame that arrives in pieces is
                // read on until its 14 bytes are in, as the conversion below uses all of them.
                byte[] readData = new byte[14];    //定义缓存区
                int size = 0;                        //读取数据的大小
                try {
                    size = inputStream.read(readData);
                    int more;
                    // Keeps reading until all 14 bytes are in or a read returns 0 or less; bytes
                    // never filled stay zero.
                    while (size > 0 && size < readData.length
                            && (more = inputStream.read(readData, size, readData.length - size)) > 0) {
                        size += more;
                    }
                    if (size > 0) {
                        Log.d(TAG, "run: 接收到了数据大小：" + size);
                        String hex = bytesToHex(readData);    //转16进制打印
                        // The 14 bytes give 28 hex characters; substring(2, 22) drops the first
                        // byte and the last three, leaving 20 characters for 10 bytes.
                        // stringConvert then reduces these to 10 characters.
                        String cardNo = stringConvert(hex.substring(2,hex.length()-6));
                        if (null != onDataReceiveListener) {
                            // size is the number of bytes read (up to 14), not the length of
                            // cardNo.
                            onDataReceiveListener.onDataReceive(cardNo, size);
                        }
                    }
                } catch (Exception e) {
                    // Errors are logged and the loop repeats; after closeSerialPort1 the failed
                    // read ends the thread because threadStatus is already true.
                    Log.e(TAG, "run: 数据读取异常：" + e.toString());
                }
            }
        }
    }

    /**
     * 串口数据转化函数
     * @param str
     * @return
     */
    public static String stringConvert(String str) {
        StringBuffer sbr = new StringBuffer();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Keeps the low-nibble character of each byte pair, e.g. "3132" becomes "12".
            if (i % 2 != 0) {
                sbr.append(chars[i]);
            }
        }
        return sbr.toString();
    }

    private static String bytesToHex(byte[] bytes) {
        char[] buf = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) { // 利用位运算进行转换
            // The byte is sign-extended to int before the shift, so the 0x0f mask is needed; 0xA5
            // yields 'A' and then '5'.
            buf[index++] = HEX_CHAR[b >>> 4 & 0x0f];
            buf[index++] = HEX_CHAR[b & 0x0f];
        }
        return new String(buf);
    }

    /**
     * 设置数据接收监听器，接收数据的接口
     * @param onDataReceiveListener
     */
    public void setOnDataReceiveListener(OnDataReceiveListener onDataReceiveListener) {
        this.onDataReceiveListener = onDataReceiveListener;
    }

    public interface OnDataReceiveListener {
        void onDataReceive(String buffer, int size);
    }


}
