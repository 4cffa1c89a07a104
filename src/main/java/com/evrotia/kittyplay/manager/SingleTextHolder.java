package com.evrotia.kittyplay.manager;

/**
 * View holder kept in a ringtone row's tag; RingtoneInflater reuses a row only when its tag is
 * this type.
 */
class SingleTextHolder
{
    TextLinearLayout mLayout;
}
