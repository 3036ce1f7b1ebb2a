package com.rentalor.free2021.utility;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer that hands each page and its position to applyRotationTransform while
 * isRotationEnabled is true.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // While rotation is disabled nothing is reset, so a page keeps the last transform applied
        // to it.
        if (isRotationEnabled()) {
            applyRotationTransform(page, position);
        }
    }

    /**
     * position is 0 for the centred page, -1 one page to the left and 1 one page to the right.
     */
    protected abstract void applyRotationTransform(View view, float position);

    /**
     * This is asked again for every page on every transformPage call.
     */
    protected abstract boolean isRotationEnabled();
}
