package com.calnelio.store;

/**
 * Integer resource IDs, type 0x0A: 2131361792 is 0x7F0A0000, entry 0, and
 * google_play_services_version is entry 5.
 */
public final class R$integer
{
    public static final int appcenter_main_recommened_card_details_max_line = 2131361792;
    public static final int google_play_services_version = 2131361797;
}
