/*
 * A theme item; it adds no fields to BaseData.
 */
package com.evrotia.kittyplay.model.theme;

import com.evrotia.kittyplay.model.BaseData;

public class Theme extends BaseData {
}
