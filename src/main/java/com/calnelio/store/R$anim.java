package com.calnelio.store;

/**
 * Animation IDs, type 0x05: appcenter_activity_enter 2131034124 is 0x7F05000C, entry 12.
 */
public final class R$anim
{
    public static final int appcenter_activity_enter = 2131034124;
    public static final int appcenter_activity_exit = 2131034125;
    public static final int appcenter_enter = 2131034126;
    public static final int appcenter_exit = 2131034127;
}
