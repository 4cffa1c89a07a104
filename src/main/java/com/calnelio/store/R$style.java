package com.calnelio.store;

/**
 * Style IDs, type 0x0B: 2131427649 is 0x7F0B0141. appcenter_Dialog is entry 0x140 and, being set
 * in the static block, is not a constant expression.
 */
public final class R$style
{
    public static final int appcenter_Half_TransparentActivity = 2131427649;
    public static final int appcenter_Half_TransparentActivity_Animation = 2131427650;
    public static final int appcenter_StoreTheme = 2131427651;
    public static final int appcenter_StoreTheme_Translucent = 2131427652;
    public static final int appcenter_animation = 2131427653;
    public static final int appcenter_custom_rating_bar_style = 2131427654;
    public static final int appcenter_ratingBar = 2131427655;
    public static final int appcenter_Dialog;

    static {
        appcenter_Dialog = 2131427648;
    }
}
