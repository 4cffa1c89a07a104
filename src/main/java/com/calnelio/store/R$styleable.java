package com.calnelio.store;

/**
 * Each array lists attribute IDs in ascending order, and each index constant is a position in its
 * array. obtainStyledAttributes returns a TypedArray indexed the same way, so reordering an array
 * without renumbering its indices reads the wrong attribute.
 */
public final class R$styleable
{
    public static final int[] AppCenterProportionLayout = { 2130772007, 2130772008 };
    public static final int AppCenterProportionLayout_AppCenterboundcolor = 1;
    public static final int AppCenterProportionLayout_AppCenterproportion = 0;
    public static final int[] AppCenterTouchMaskLayout = { 2130772009 };
    public static final int AppCenterTouchMaskLayout_AppCenterMaskDrawable = 0;
    /**
     * Index 0 is 0x7F010042 and index 2 is 0x7F010044, matching imageAspectRatioAdjust and
     * circleCrop in R$attr.
     */
    public static final int[] LoadingImageView = { 2130772034, 2130772035, 2130772036 };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
}
