/*
 * Tab bar for a ViewPager, built in a horizontal scroll view: setViewPager creates one TextView
 * tab per page title and listens for page changes. A tap sets the pager's page, and each page
 * change stores currentPosition, restyles the tabs and redraws, so onDraw paints a bar under the
 * current tab. Styling setters restyle existing tabs at once, while shouldExpand only affects tabs
 * built by a later setViewPager.
 */
package selvaza.vojtech.ftpclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import selvaza.vojtech.ftpclient.R;

/**
 * ViewPager 的标签栏：每页一个标签，点击或滑动切换，选中标签下画指示条
 */
public class CPagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    /**
     * Read only when tabs are built in setViewPager, so it must be set before that call.
     */
    private boolean shouldExpand = false;
    /**
     * When false, every tab uses textColor and only the indicator marks the current page.
     */
    private boolean navSelectChanged = false;
    private boolean indicatorWrapSize = false;
    /**
     * Pixels, since the tabs apply it with COMPLEX_UNIT_PX.
     */
    private int textSize = 14;
    private int textColor;
    private final int selectedTextColor;
    private final int indicatorHeight;
    private int currentPosition = 0;

    public CPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing that flag lets the indicator be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textColor = ContextCompat.getColor(context, R.color.content_black_light);
        selectedTextColor = ContextCompat.getColor(context, R.color.tab_selected);
        indicatorPaint.setColor(selectedTextColor);
        // 3dp in pixels, e.g. 6 px on a screen of density 2.0.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                invalidate();
            }
        });
        // The pager needs its adapter set before this call, because the tab count and titles come
        // from it.
        currentPosition = pager.getCurrentItem();
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // With shouldExpand each tab gets width 0 and weight 1, so the tabs split the width
            // equally; otherwise each tab is as wide as its text.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(navSelectChanged && i == currentPosition ? selectedTextColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // null when there are no tabs or the position is past the last one, and then nothing is
        // drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) return;
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorWrapSize && tab instanceof TextView) {
            float textWidth = ((TextView) tab).getPaint().measureText(((TextView) tab).getText().toString());
            // Centres the bar on the text: a tab width of 200 and a text width of 80 move left by
            // 60 and make the bar 80 wide.
            left += (tab.getWidth() - textWidth) / 2;
            right = left + textWidth;
        }
        // The bar is indicatorHeight tall and runs along the bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.textColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setNavSelectChanged(boolean navSelectChanged) {
        this.navSelectChanged = navSelectChanged;
        updateTabStyles();
    }

    /**
     * This only affects the indicator, so a redraw is enough.
     */
    public void setIndicatorWrapSize(boolean indicatorWrapSize) {
        this.indicatorWrapSize = indicatorWrapSize;
        invalidate();
    }
}
