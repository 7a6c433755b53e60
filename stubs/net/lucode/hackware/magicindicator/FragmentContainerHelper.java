// Stand-in for hackware1993's MagicIndicator (net.lucode.hackware.magicindicator): published on
// JitPack only, not on a Maven registry this build uses.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Drives a MagicIndicator without a ViewPager (e.g. for tabs or fragments): selecting an index
 * animates the indicator there as a pager scroll would. The callers use the obfuscated member
 * names of the build they were written against; those are the names declared here.
 */
public class FragmentContainerHelper {
    /**
     * Only this one indicator is driven here. The library's helper can also attach more indicators
     * and move them all together.
     */
    private final MagicIndicator mMagicIndicator;
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;
    private int mDuration = 150;

    private final ValueAnimator.AnimatorUpdateListener mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float positionOffsetSum = (Float) animation.getAnimatedValue();
            int position = (int) positionOffsetSum;
            float positionOffset = positionOffsetSum - position;
            if (positionOffsetSum < 0) {
                position = position - 1;
                positionOffset = 1.0f + positionOffset;
            }
            mMagicIndicator.onPageScrolled(position, positionOffset, 0);
        }
    };

    private final Animator.AnimatorListener mEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            mMagicIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            mScrollAnimator = null;
        }
    };

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    /** setDuration(int): length in ms of the move to a newly selected index. */
    public void MMWWMWMMWMWWMWMW(int duration) {
        mDuration = duration;
    }

    /** handlePageSelected(int): selects index and animates the indicator to it. */
    public void WWMMWWWWMWMMWMMW(int selectedIndex) {
        if (mLastSelectedIndex == selectedIndex) {
            return;
        }
        if (mScrollAnimator == null || !mScrollAnimator.isRunning()) {
            mMagicIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        }
        mMagicIndicator.onPageSelected(selectedIndex);
        float from = mLastSelectedIndex;
        if (mScrollAnimator != null) {
            from = (Float) mScrollAnimator.getAnimatedValue();
            mScrollAnimator.removeListener(mEndListener);
            mScrollAnimator.cancel();
        }
        mScrollAnimator = ValueAnimator.ofFloat(from, selectedIndex);
        mScrollAnimator.addUpdateListener(mUpdateListener);
        mScrollAnimator.addListener(mEndListener);
        mScrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mScrollAnimator.setDuration(mDuration);
        mScrollAnimator.start();
        mLastSelectedIndex = selectedIndex;
    }
}
