/*
 * Supplies several ViewPager.PageTransformer animations that ViewPager calls for each page while
 * scrolling, passing the page's position relative to the center: 0 is the current page, -1 one
 * page to the left, 1 one page to the right. Each transformer splits position into
 * off-screen-left, visible and off-screen-right ranges and sets alpha, scale, pivot, rotation or
 * translation from it. ViewPropertySetter is a thin static wrapper over View setters that three of
 * the transformers route through.
 */
package com.wellabex.android.manage;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Silences lint for View property setters such as setTranslationX and setAlpha, which need API
 * level 11.
 */
@SuppressLint("NewApi")
public class PageTransformer {

    /**
     * Each method forwards one value to the matching View setter with no checks or conversion.
     */
    private static class ViewPropertySetter {
        static void setTranslationX(View view, float translationX) {
            view.setTranslationX(translationX);
        }

        static void setAlpha(View view, float alpha) {
            view.setAlpha(alpha);
        }

        static void setPivotX(View view, float pivotX) {
            view.setPivotX(pivotX);
        }

        static void setPivotY(View view, float pivotY) {
            view.setPivotY(pivotY);
        }

        static void setScaleX(View view, float scaleX) {
            view.setScaleX(scaleX);
        }

        static void setScaleY(View view, float scaleY) {
            view.setScaleY(scaleY);
        }

        static void setRotation(View view, float rotation) {
            view.setRotation(rotation);
        }

        static void setRotationY(View view, float rotationY) {
            view.setRotationY(rotationY);
        }
    }

    /**
     * Pages left of center slide normally, while the page entering from the right is held in
     * place, fading and shrinking.
     */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {

        /**
         * Scale at position 1; scale rises linearly to 1 at position 0.
         */
        private static final float minScale = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resets translation and scale, since a page view keeps whatever values an earlier
                // right-side pass gave it.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);
                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);
                // Scale the page down (between minScale and 1)
                float scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position));
                // At position 0.5: alpha 0.5, translationX -0.5 * width (cancelling the slide),
                // scale 0.75 + 0.25 * 0.5 = 0.875.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Rotates visible pages about the Y axis around their inner edge (right edge for the left
     * page, left edge for the right page) while dimming them.
     */
    public static class RotaPageTransformer implements ViewPager.PageTransformer {

        private static final float maxRotation = 45;
        private static final float baseAlpha = .25f;
        private static final float minScale = 0.5f;

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) {
                ViewPropertySetter.setAlpha(view, 0.0f);
                ViewPropertySetter.setRotation(view, 0.0f);
            } else if (position <= 1) {

                // Used only for alpha here; it floors at 0.5 once |position| reaches 0.5.
                float scaleFactor = Math.max(minScale, 1 - Math.abs(position));

                if (position < 0) {
                    ViewPropertySetter.setPivotX(view, view.getMeasuredWidth());
                    // Integer division, so an odd height truncates, e.g. 1081 gives pivotY 540.
                    ViewPropertySetter.setPivotY(view, (view.getMeasuredHeight() / 2));
                    // rotationY = 45 * -position gives 22.5 degrees at -0.5 and -22.5 at 0.5,
                    // growing to 45 in size at the page's full offset.
                    ViewPropertySetter.setRotationY(view, 45 * -position);
                } else {
                    ViewPropertySetter.setPivotX(view, 0);
                    ViewPropertySetter.setPivotY(view, (view.getMeasuredHeight() / 2));
                    ViewPropertySetter.setRotationY(view, 45 * -position);
                }
                // Alpha = scaleFactor * 0.75 + 0.25: 1.0 at position 0, then 0.625 from |position|
                // 0.5 out to 1.
                ViewPropertySetter.setAlpha(view, scaleFactor * 0.75f + baseAlpha);

            } else {
                view.setAlpha(0);
                // Off-screen pages are hidden and their 2D rotation cleared.
                ViewPropertySetter.setRotation(view, 0);
            }

        }

    }

    /**
     * Shrinks pages to as little as 85% as they leave the center and fades them, shifting them
     * horizontally by the space freed by scaling.
     */
    public static class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        private static final float minScale = 0.85f;
        private static final float baseAlpha = .7f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // E.g. width 1080, height 1920 and scale 0.85 give horzMargin 81 and vertMargin
                // 144, so a right-side page gets translationX -81 + 72 = -9.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between minScale and 1)
                view.setScaleX(scaleFactor);
                // Alpha maps scale 0.85..1 linearly onto 0.7..1; scale 0.9 gives 0.7 + (0.05 /
                // 0.15) * 0.3 = 0.8.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(baseAlpha + (scaleFactor - minScale) /
                        (1 - minScale) * (1 - baseAlpha));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    // 视差切换：页面轻微平移，第一个子视图按 shiftRatio 反向平移
    public static class ShiChaTransformer implements ViewPager.PageTransformer {

        /**
         * Fraction of the page's displacement that the first child moves in the opposite
         * direction.
         */
        private float shiftRatio = 0.5f;
        /**
         * Half of this value is the page's own extra shift, in pixels, once |position| exceeds w.
         */
        private float maxOffset = 10.0f;//px

        @Override public void transformPage(View page, float position) {
            int offset = page.getWidth();
            page.getHeight();

            // Pages that are not ViewGroups are left untouched.
            if (page instanceof ViewGroup) {
                View targetView = ((ViewGroup)page).getChildAt(0);

                // w is that extra shift as a fraction of width: width 1000 gives (10 / 1000) / 2 =
                // 0.005, i.e. 5 px, capped by |position| so it grows from 0 at the center. A page
                // of width 0 makes w infinite, the cap reduces it to |position|, and every
                // translation comes out zero.
                float w = (maxOffset / offset) / 2.0f;
                w = Math.min(w, Math.abs(position));

                // Outside [-1,1] nothing is set, so off-screen pages keep their last translations.
                if (position >= -1 && position <= 1) { // [-1,1]
                    if (position < 0) { //滑向左端
                        ViewPropertySetter.setTranslationX(page, -offset * w);

                        // Width 1000 at position -0.5: the page moves -5 px and the child -1000 *
                        // (-0.505) * 0.5 = 252.5 px, against the slide.
                        ViewPropertySetter.setTranslationX(targetView, -offset * (position - w) * shiftRatio);
                    } else {
                        ViewPropertySetter.setTranslationX(page, offset * w);

                        // Mirror of the left case: at 0.5 the page moves +5 px and the child
                        // -252.5 px.
                        ViewPropertySetter.setTranslationX(targetView, -offset * (w + position) * shiftRatio);
                    }
                }
            }
        }
    }

    /**
     * Shrinks pages toward a top corner on their inner side and fades them, with no translation.
     */
    public static class BSTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                ViewPropertySetter.setAlpha(view, 0);
            } else if (position <= 1) {
                // Left pages pivot at the top-right corner and right pages at the top-left; only
                // pivotX differs between the branches.
                if (position < 0) {
                    ViewPropertySetter.setPivotX(view, view.getMeasuredWidth());
                    ViewPropertySetter.setPivotY(view, 0);
                    ViewPropertySetter.setScaleX(view, 1 - Math.abs(position));
                    ViewPropertySetter.setScaleY(view, 1 - Math.abs(position));
                } else {
                    ViewPropertySetter.setPivotX(view, 0);
                    ViewPropertySetter.setPivotY(view, 0);
                    ViewPropertySetter.setScaleX(view, 1 - Math.abs(position));
                    ViewPropertySetter.setScaleY(view, 1 - Math.abs(position));
                }
                // Scale and alpha both fall with |position|: at -0.4, scale 0.6 and alpha 0.25 +
                // 0.75 * 0.6 = 0.7; at |position| 1, scale 0 and alpha 0.25.
                ViewPropertySetter.setAlpha(view, 0.25f + 0.75f * (1 - Math.abs(position)));
            } else {
                ViewPropertySetter.setAlpha(view, 0);
            }
        }
    }

}
