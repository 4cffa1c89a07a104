/*
 * A live wallpaper item; it adds no fields to BaseData.
 */
package com.evrotia.kittyplay.model.livewp;

import com.evrotia.kittyplay.model.BaseData;

public class Livewp extends BaseData {
}
