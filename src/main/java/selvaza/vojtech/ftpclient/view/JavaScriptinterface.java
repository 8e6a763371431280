/*
 * Exposes methods that JavaScript in a page can call through the bridge that MyWebView registers
 * under the name "android". Because bridge calls arrive off the UI thread, the methods either hop
 * to the UI thread, queue a message on the shared Constant.replaceFragmentHandler, or call
 * MainActivity.replaceFragment directly. The shutdown dialog takes a card number from a
 * serial-port read or from the Enter key, and sendShutDown broadcasts it together with the ids the
 * page passed in.
 */
package selvaza.vojtech.ftpclient.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import selvaza.vojtech.ftpclient.MainActivity;
import selvaza.vojtech.ftpclient.R;
import selvaza.vojtech.ftpclient.SerialPortUtils;
import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.api.Host;
import selvaza.vojtech.ftpclient.data.AppInfo;

public class JavaScriptinterface {
    /**
     * Must be an Activity, and MainActivity for the fragment and close-down methods, since those
     * casts throw ClassCastException otherwise.
     */
    private Context context ;

    JavaScriptinterface(Context context){
        this.context = context ;
    }

    //JavaScript调用此方法弹出Toast
    @JavascriptInterface
    public void  showToast(String toast){
        // JS接口在非UI线程调用 Toast要放到ui线程
        ((Activity) context).runOnUiThread(() -> Toast.makeText(context,toast, Toast.LENGTH_LONG).show());
    }

    /**
     * Leaves view work to the handler: sendMessage queues the message on the handler's looper, so
     * it is safe to call from the bridge thread.
     */
    @JavascriptInterface
    public void gotoFragment(int fragmentIndex){
        Message msg = new Message() ;
        msg.what = Constant.ReplaceWhat ;
        // arg1 carries the target fragment index and arg2 is fixed at 0.
        msg.arg1 = fragmentIndex ;
        msg.arg2 = 0 ;
        Constant.replaceFragmentHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void showDBTB(){
        // Writes the shared static flag before the switch; nothing in this class sets it back to
        // false.
        Constant.isDBTB = true ;
        MainActivity mainActivity = (MainActivity) context ;
        // Replaces from the current index with the arguments 3, 3; showSafety uses 3, 2 for the
        // same call.
        mainActivity.replaceFragment(mainActivity.currentFragmentIndex, 3, 3) ;
    }

    /**
     * If the call is not on the main looper, it reposts itself to the UI thread and returns, so
     * the body below only ever runs on the main thread.
     */
    @JavascriptInterface
    public void showShutDownDialog(String currDownId, String currDownType, String downcode, String funcode){
        // JS接口在非UI线程调用 弹框要放到ui线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ((Activity) context).runOnUiThread(() -> showShutDownDialog(currDownId, currDownType, downcode, funcode));
            return;
        }
        // Created before the listeners because both the serial callback and the Enter handler
        // dismiss it.
        AlertDialog dialog =  new AlertDialog.Builder(context).create() ;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal closes the serial port: a card read, Enter, or back/outside
                // cancel, since the dialog is cancelable.
                SerialPortUtils.getInstance().closeSerialPort();
            }
        });
        // The received id is used as the card number; after it is broadcast, dismissing the dialog
        // closes the port.
        SerialPortUtils.getInstance().setOnDataReceiveListener((id,data) -> {
                    Log.d("","进入数据监听事件中。。。"+id) ;
            // 该listener是在读数据线程调用的  更新界面要放到ui线程 可用runOnUiThread {}了
            ((Activity) context).runOnUiThread(new Runnable(){
                public void run() {
                    sendShutDown(id,currDownId, currDownType,downcode,funcode) ;
                    dialog.dismiss(); //取消弹出框
                }
            });
        }
        );

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login,null) ;
        TextView errorMsg = view.findViewById(R.id.error_msg) ;
        EditText etID = view.findViewById(R.id.login_id) ;
        // The layout's error text is cleared each time the dialog opens.
        errorMsg.setText("") ;
        etID.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //如果回车事件触发
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Fires only on ACTION_DOWN of Enter, so a key press sends once, and the text
                    // is sent as typed, even when empty; other keys return false and are typed
                    // normally.
                    sendShutDown(etID.getText().toString(),currDownId, currDownType,downcode,funcode) ;
                    dialog.dismiss(); //取消弹出框
                    return true;
                }
                return false;
            }
        });

        dialog.setCancelable(true);
        dialog.show();
        // Set after show(), because AlertDialog installs its own layout when first shown and would
        // replace a view set earlier.
        dialog.getWindow().setContentView(view);
    }

    /**
     * Copies the five strings into extras under keys with the same names and sends an implicit
     * broadcast with action AppInfo.flag_shut_down; values are passed through unchecked, including
     * null.
     */
    final void sendShutDown(String cardNo, String currDownId, String currDownType, String downcode, String funcode){
        Intent intent = new Intent();
        intent.putExtra("cardNo",cardNo) ;
        intent.putExtra("currDownId",currDownId) ;
        intent.putExtra("currDownType",currDownType) ;
        intent.putExtra("downcode",downcode) ;
        intent.putExtra("funcode",funcode) ;
        intent.setAction(AppInfo.flag_shut_down) ;
        context.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void showSafety(){
        MainActivity mainActivity = (MainActivity) context ;
        mainActivity.replaceFragment(mainActivity.currentFragmentIndex, 3, 2) ;
    }

    @JavascriptInterface
    public void showCloseDownDialog(){
        // JS接口在非UI线程调用 弹框要放到ui线程
        ((MainActivity) context).runOnUiThread(new Runnable(){
            public void run() {
                DialogUtil dialogUtil = new DialogUtil(JavaScriptinterface.this.context);
                dialogUtil.show(false,false,
                        Host.HOST + "EWIWeb/CloseDown.html?machineid=" + AppInfo.ewi.MachineID) ;
            }
        });
    }
}
