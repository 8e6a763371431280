/*
 * Shows plant pages from the app's bundled assets in a web view, chosen by a radio group; most
 * page URLs carry the machine ID or code from AppInfo.ewi. onCreateView binds the views and
 * installs the back and radio listeners, then checks the order-list option and loads its page.
 * onHiddenChanged repeats that last pair each time the fragment is shown again. The back button
 * posts a replace message to the shared handler with arg2 set to 9.
 */
package selvaza.vojtech.ftpclient;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import selvaza.vojtech.ftpclient.api.Constant;
import selvaza.vojtech.ftpclient.data.AppInfo;
import selvaza.vojtech.ftpclient.view.MyWebView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PlanFragment extends Fragment {

    @BindView(R.id.rg_opera)
    RadioGroup radioGroup;
    @BindView(R.id.back_plan)
    Button back_plan;
    @BindView(R.id.my_web_view)
    MyWebView webView;

    /**
     * 切换显示时回到订单列表
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // check fires the radio listener only when the selection actually changes, so the
            // explicit loadUrl below covers the case where the order-list option was already
            // checked.
            radioGroup.check(R.id.rb_order_list);
            webView.loadUrl("file:///android_asset/MSFKanBan/page/AGV/OrderListRate.html?machineid=" + AppInfo.ewi.MachineID);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        ButterKnife.bind(this, view);

        back_plan.setOnClickListener(view1 -> {
            Message message = new Message();
            message.what = Constant.ReplaceWhat;
            message.arg1 = 0;
            message.arg2 = 9;
            Constant.replaceFragmentHandler.sendMessage(message);
        });
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_Inventory:
                    webView.loadUrl("file:///android_asset/MSFKanBan/page/AGV/LineWHInvList.html?machineid=" + AppInfo.ewi.MachineID);
                    break;
                case R.id.rb_CM_Task:
                    webView.loadUrl("file:///android_asset/MSFKanBan/page/AGV/LineWHCMTaskList.html?machinecode=" + AppInfo.ewi.MachineCode);
                    break;
                case R.id.rb_order_list:
                    webView.loadUrl("file:///android_asset/MSFKanBan/page/AGV/OrderListRate.html?machineid=" + AppInfo.ewi.MachineID);
                    break;
                case R.id.radio_agv:
                    webView.loadUrl("file:///android_asset/MSFKanBan/page/AGV/index_new.html");
                    break;
            }
        });
        // The listener is already installed, so this check also loads the order-list page if it
        // changes the selection; the next line loads it again either way.
        radioGroup.check(R.id.rb_order_list);
        webView.loadUrl("file:///android_asset/MSFKanBan/page/AGV/OrderListRate.html?machineid=" + AppInfo.ewi.MachineID);


        return view;
    }
}
