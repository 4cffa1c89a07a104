package com.evrotia.kittyplay.manager;

/**
 * View holder that keeps the SingleImageLayout of one single-image list row.
 */
class SingleImageHolder
{
    SingleImageLayout mLayout;
}
