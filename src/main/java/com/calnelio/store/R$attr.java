package com.calnelio.store;

/**
 * Attribute IDs. The R$styleable arrays hold these same numbers, so both classes must change
 * together.
 */
public final class R$attr
{
    public static final int AppCenterMaskDrawable = 2130772009;
    public static final int AppCenterboundcolor = 2130772008;
    public static final int AppCenterproportion = 2130772007;
    public static final int circleCrop = 2130772036;
    public static final int imageAspectRatio = 2130772035;
    public static final int imageAspectRatioAdjust = 2130772034;
}
