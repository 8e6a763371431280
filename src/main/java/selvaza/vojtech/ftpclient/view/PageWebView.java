/*
 * A LinearLayout that inflates a ViewPager with a tab strip and fills them from a map of title to
 * URL, creating one WebFragment per entry. The shared fragments list is rebuilt in the same loop
 * as the titles, so a title and its page share an index; the adapter reads pages from that list
 * and its count from the titles. The tab strip is hidden when there is at most one page, and the
 * listener records the selected page index in page.
 */
package selvaza.vojtech.ftpclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import selvaza.vojtech.ftpclient.R;
import selvaza.vojtech.ftpclient.WebFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *  多页面 WebView
 *  （{@link WebFragment}）
 */

public class PageWebView extends LinearLayout {
    protected ViewPager navListPager;
    /**
     * Index last reported by onPageSelected; starts at 0.
     */
    protected int page = 0;
    private HashMap<String, String> websites;
    Context mContext;
    CPagerSlidingTabStrip navListPagerIndicator;

    /**
     * The only constructor takes attributes, as layout inflation requires.
     */
    public PageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children here, so the findViewById calls
        // that follow can find them.
        inflate(mContext, R.layout.activity_page_webview, this);
        navListPager = findViewById(R.id.nav_list_pager);

        navListPagerIndicator = findViewById(R.id.tabs);
        navListPagerIndicator.setShouldExpand(true);
        // getDimension returns pixels and the cast truncates; for example, 14sp at density 2.0 and
        // font scale 1.0 gives 28.
        navListPagerIndicator.setTextSize((int) getResources().getDimension(R.dimen.sp_14));
        navListPagerIndicator.setTextColorResource(R.color.content_black_light);
        navListPagerIndicator.setNavSelectChanged(true);
        navListPagerIndicator.setIndicatorWrapSize(true);
    }

    public HashMap<String, String> getWebsites() {
        return websites;
    }

    public void setWebsites(String website, FragmentManager fragmentManager) {
        HashMap<String, String> w = new HashMap<>();
        // An empty key gives one untitled page, so the tab strip is hidden.
        w.put("", website);
        setWebsites(w, fragmentManager);
    }

    /**
     * Page order follows HashMap iteration order, not insertion order.
     */
    public void setWebsites(HashMap<String, String> /*key:名称 value:url*/ websites, FragmentManager fragmentManager) {
        this.websites = websites;
        List<String> mNavList = new ArrayList<String>();
        // Clears the pages from any earlier call; the adapter reads this list by position.
        fragments.clear();
        /** 创建页卡视图  **/
        for (Map.Entry<String, String> entry : websites.entrySet()) {
            mNavList.add(entry.getKey());
            fragments.add(WebFragment.newInstance(entry.getValue()));
        }

        // Zero or one entry hides the strip; with zero the adapter count is 0.
        if (mNavList.size() <= 1)
            navListPagerIndicator.setVisibility(View.GONE);
        else
            navListPagerIndicator.setVisibility(View.VISIBLE);

        NavigationFragmentAdapter pagerAdapter = new NavigationFragmentAdapter(fragmentManager, mNavList);
        navListPager.setAdapter(pagerAdapter);
        navListPager.setCurrentItem(0);

        // Drops the listeners of an earlier call; the tab strip adds its own again.
        navListPager.clearOnPageChangeListeners();
        navListPagerIndicator.setViewPager(navListPager);
        // Keeps every page alive off screen; ViewPager raises values below 1 to 1.
        navListPager.setOffscreenPageLimit(mNavList.size());
        navListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                page = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shared with the inner adapter and refilled on each setWebsites call.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * A non-static inner class, so getItem reads the outer fragments list, whose size matches
     * mNavList because both are filled in the same loop.
     */
    public class NavigationFragmentAdapter extends FragmentStatePagerAdapter {
        private List<String> mNavList = null;

        NavigationFragmentAdapter(FragmentManager fm, List<String> mNavList) {
            super(fm);
            this.mNavList = mNavList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null title list counts as no pages.
            return mNavList == null ? 0 : mNavList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mNavList.get(position);
        }
    }

}
