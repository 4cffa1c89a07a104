/*
 * Abstract list adapter base that adds only a protected ClassificationItemBean field for
 * subclasses to fill and read.
 */
package com.evrotia.kittyplay.views;

import android.widget.BaseAdapter;

import com.evrotia.kittyplay.protocol.ClassificationItemBean;

public abstract class BaseDataBeanAdapter extends BaseAdapter {

	protected ClassificationItemBean mClassificationItemBean;

}
