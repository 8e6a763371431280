/*
 * A TextView that always reports itself as focused, so marquee scrolling, which TextView runs only
 * for focused or selected views, runs without real focus.
 */
package selvaza.vojtech.ftpclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override//伪装被选中
    public boolean isFocused() {
        return true;
    }
}
