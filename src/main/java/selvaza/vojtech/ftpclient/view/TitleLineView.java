/*
 * Title bar built in code from the view_title_line layout; each setter writes straight to one
 * child view, and the weather icon is looked up by resource name at run time.
 */
package selvaza.vojtech.ftpclient.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selvaza.vojtech.ftpclient.R;

/**
 * 标题栏：logo、温度、天气图标与天气、两条滚动通知
 */
public class TitleLineView extends LinearLayout {

    private final ImageView iv_logo;
    private final TextView tv_temperature;
    private final ImageView iv_weather_icon;
    private final TextView tv_weather;
    private final MarqueeTextView tv_notice1;
    private final MarqueeTextView tv_notice2;

    /**
     * There is no (Context, AttributeSet) constructor, so this view cannot be declared in a layout
     * file.
     */
    public TitleLineView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout's views to this view, so the
        // findViewById calls below find them.
        inflate(context, R.layout.view_title_line, this);
        iv_logo = findViewById(R.id.iv_logo);
        tv_temperature = findViewById(R.id.tv_temperature);
        iv_weather_icon = findViewById(R.id.iv_weather_icon);
        tv_weather = findViewById(R.id.tv_weather);
        tv_notice1 = findViewById(R.id.tv_notice1);
        tv_notice2 = findViewById(R.id.tv_notice2);
    }

    public void setImageLogoClickListen(OnClickListener listener) {
        iv_logo.setOnClickListener(listener);
    }

    public void setTv_temperature(String temperature) {
        tv_temperature.setText(temperature);
    }

    /**
     * 服务器的 Icon 值（如 sunny）对应 drawable weather_sunny，未知的不显示
     */
    public void setIv_weather_icon(String icon) {
        // Maps the value to a drawable name, e.g. "Sunny" to weather_sunny; getIdentifier returns
        // 0 when no drawable has that name, and a null icon gives 0 here too.
        int id = icon == null ? 0 : getResources().getIdentifier("weather_" + icon.toLowerCase(),
                "drawable", getContext().getPackageName());
        if (id == 0) {
            // GONE also frees the icon's space in the row.
            iv_weather_icon.setVisibility(View.GONE);
        } else {
            iv_weather_icon.setImageResource(id);
            iv_weather_icon.setVisibility(View.VISIBLE);
        }
    }

    public void setTv_weather(String weather) {
        tv_weather.setText(weather);
    }

    public void setNoticeContent1(String notice) {
        tv_notice1.setText(notice);
    }

    public void setNoticeContent2(String notice) {
        tv_notice2.setText(notice);
    }
}
