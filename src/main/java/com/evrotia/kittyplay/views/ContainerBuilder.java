/*
 * Chooses a container view from a ClassificationItemBean's data type and view type. Only data type
 * 1 with view type SHOW_CLASSIFICATION_LIST builds one, a ClasssificationListView; every other
 * combination returns null. A container that is built receives the bean through updateDataBean
 * before it is returned.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;

import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;

/***
 * 
 * <br>类描述: container容器创建者
 */
public class ContainerBuilder {
	// 展现列表视图  
	private static final int SHOW_CLASSIFICATION_LIST = 1;

	// for分类
	// 展现的是表格视图
	private static final int HOME_TABLE_VIEW = 12;
	// 展现的是卡片视图
	private static final int HOME_CARD_VIEW = 23;

	/**
	 * 1.根据传递的配置信息展现数据
		2.根据dataType来确定调用哪个container View来展现(是列表，表格视图等)
		3.根据viewType来确定列表的展现形式(是普通，还是广告位等)
			
	 * @param context context
	 * @param classificationItemBean classificationItemBean
	 * @param manager manager
	 */
	public static IContainer getContainer(Context context, ClassificationItemBean classificationItemBean,
			NavigationManager manager) {
		IContainer iContainer = null;
		int dataType = classificationItemBean.getDataType();
		int viewType = classificationItemBean.getViewType();
		if (dataType == 1) {
			switch (viewType) {
				case SHOW_CLASSIFICATION_LIST:
					iContainer = new ClasssificationListView(context);
					break;

				default:
					break;
			}
		} else if (dataType == 2) {
			// Neither data type 2 case creates a container, so these paths return null.
			switch (viewType) {
				case HOME_TABLE_VIEW:
					break;
				case HOME_CARD_VIEW:
					break;
			}
		}
		// The data is passed in only when a container exists; callers must handle a null return.
		if (iContainer != null) {
			iContainer.updateDataBean(classificationItemBean);
		}
		return iContainer;
	}
}
