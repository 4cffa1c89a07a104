/*
 * Declares a type with no members, so implementing it adds no behaviour.
 */
package com.evrotia.kittyplay.provider;

public interface IDataBaseBean {
	// 无具体方法，标识具备数据库存储类型的实体
}
