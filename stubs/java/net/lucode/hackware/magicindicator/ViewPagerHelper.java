// Stand-in for MagicIndicator's ViewPagerHelper, in the three-argument form the app calls: page changes
// select the matching tab and are passed on to the callback.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager, final ViewPagerCallBack callBack) {
        // Only page selection reaches the indicator here. The library also passes scroll offsets
        // and scroll-state changes to MagicIndicator so the indicator can follow them.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                callBack.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                callBack.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                callBack.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }

    public interface ViewPagerCallBack {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
