package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Stand-in for the MagicIndicator library's FragmentContainerHelper (own code from this app's callers): selects a page on the navigator and animates its line there.
 */
public class FragmentContainerHelper {
    private MagicIndicator mMagicIndicator;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private int mDuration = 150;
    private boolean mFirst = true;
    private ValueAnimator mAnimator;

    /**
     * Drives only this one indicator, whereas the library's helper can attach several indicators
     * and drive them all.
     */
    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void handlePageSelected(final int selectedIndex) {
        final CommonNavigator navigator = mMagicIndicator.mNavigator;
        if (navigator == null) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final int from = navigator.getSelectedIndex();
        navigator.onPageSelected(selectedIndex);
        if (mFirst || from < 0 || from == selectedIndex) {
            mFirst = false;
            navigator.onIndicatorMove(selectedIndex, selectedIndex, 1f);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                navigator.onIndicatorMove(from, selectedIndex, (Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
