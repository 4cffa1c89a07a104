package com.calnelio.store;

/**
 * Raw resource IDs, type 0x07, entries 0x7F070000 to 0x7F070006. Resources.openRawResource opens
 * them as streams.
 */
public final class R$raw
{
    public static final int appcenter_cache_101 = 2131165184;
    public static final int appcenter_cache_117 = 2131165185;
    public static final int appcenter_product = 2131165186;
    public static final int appcenter_svn = 2131165187;
    public static final int appcenter_uid = 2131165188;
    public static final int appcenter_version = 2131165189;
    public static final int gtm_analytics = 2131165190;
}
