package com.rentalor.free2021.utility;

import android.view.View;

public class RotatePageTransformer extends BaseTransformer {
    // Rotates the page around its bottom-center point based on its scroll position
    @Override
    protected void applyRotationTransform(View view, float position) {
        float height = view.getHeight();
        view.setPivotX(view.getWidth() * 0.5f);
        // Pivot at the bottom edge makes the page swing like a fan from below.
        view.setPivotY(height);
        // Net factor is 18.75 degrees per unit of position, so a page at position 1.0 tilts 18.75
        // degrees clockwise.
        view.setRotation(position * -15.0f * -1.25f);
    }

    @Override
    protected boolean isRotationEnabled() {
        return true;
    }
}
